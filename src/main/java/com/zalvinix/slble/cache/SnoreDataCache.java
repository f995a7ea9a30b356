/*
 * Keeps a start time in milliseconds and two counters in the same "seayble" preferences file as
 * MusicCache, through a lazily created shared instance. Setters update a field and commit
 * synchronously. Getters always reread storage, so a value written under the same key by another
 * instance is seen at once.
 */
package com.zalvinix.slble.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvinix.slble.App;

public class SnoreDataCache {

    private SharedPreferences sp;
    private static final String startMillisKey = "startMillisKey";
    private long startMillis;
    private static final String antiTimesKey = "antiTimesKey";
    private int antiTimes=0;
    private static final String snoreTimesKey = "snoreTimesKey";
    private int snoreTimes;
    private static SnoreDataCache instance;

    public SnoreDataCache() {
    }

    /**
     * Double-checked lazy creation; because the constructor is public, separate instances can
     * exist, but they share stored values.
     */
    public static SnoreDataCache getInstance() {
        if (instance == null) {
            synchronized (SnoreDataCache.class) {
                if (instance == null) {
                    instance = new SnoreDataCache();
                }
            }
        }
        return instance;
    }


    /**
     * Opens the preferences on first use through the App context.
     */
    private SharedPreferences getsp() {
        if (sp == null) sp = App.getApp().getSharedPreferences("seayble", Context.MODE_PRIVATE);
        return sp;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
        getsp().edit().putLong(startMillisKey,startMillis).commit();
    }

    public long getStartMillis() {
        // Overwrites the field with the stored value, so the field never serves a stale copy; it
        // returns 0 when nothing was stored.
        startMillis = getStartMillisBySp();
        return startMillis;
    }

    public long getStartMillisBySp() {
        return getsp().getLong(startMillisKey, 0);
    }

    public void setAntiTimes(int antiTimes) {
        this.antiTimes = antiTimes;
        getsp().edit().putInt(antiTimesKey,antiTimes).commit();
    }

    public int getAntiTimes() {
        antiTimes = getAntiTimesBySp();
        return antiTimes;
    }

    public int getAntiTimesBySp() {
        return getsp().getInt(antiTimesKey, 0);
    }

    public void setSnoreTimes(int snoreTimes) {
        this.snoreTimes = snoreTimes;
        getsp().edit().putInt(snoreTimesKey,snoreTimes).commit();
    }

    public int getSnoreTimes() {
        snoreTimes = getSnoreTimesBySp();
        return snoreTimes;
    }

    public int getSnoreTimesBySp() {
        return getsp().getInt(snoreTimesKey, 0);
    }

    public void clean(){
    }
}
