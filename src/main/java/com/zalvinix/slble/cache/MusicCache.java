/*
 * Keeps music-playback state in the private "seayble" SharedPreferences file and mirrors each
 * value in a field of a shared, lazily created instance. The state is a sleep setting, a position,
 * two boolean flags and two SongInfo lists. Each setter updates its field and writes at once with
 * commit(). Getters differ: the sleep setting and the lists are read from storage only when the
 * field is null (or, for lists, empty), while the int and boolean getters reread storage on every
 * call. Objects are stored as JSON strings through JsonHelp.
 */
package com.zalvinix.slble.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.SongInfo;
import com.zalvinix.slble.App;
import com.zalvinix.slble.activity.one.music.bean.SleepSetting;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MusicCache {

    private SharedPreferences sp;
    private static final String sleepSettingKey = "sleepSettingKey";
    private SleepSetting sleepSetting;
    private static final String musicPositionKey = "musicPositionKey";
    private int musicPosition;
    private static final String musicCreateStatusKey = "musicCreateStatusKey";
    private boolean musicCreateStatus;
    private static final String musicCreateStatus1Key = "musicCreateStatus1Key";
    private boolean musicCreateStatus1;
    private static final String whiteNoiseAllListListKey = "whiteNoiseAllListListKey";
    private ArrayList<SongInfo> whiteNoiseAllListList;
    private static final String absoluteMusicListListKey = "absoluteMusicListListKey";
    private ArrayList<SongInfo> absoluteMusicListList;
    private static MusicCache instance;

    public MusicCache() {
    }

    /**
     * Lazy double-checked creation; the constructor is public, so other instances can exist, but
     * every instance reads and writes the same preferences file.
     */
    public static MusicCache getInstance() {
        if (instance == null) {
            synchronized (MusicCache.class) {
                if (instance == null) {
                    instance = new MusicCache();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the preferences on first use through the App context, so construction needs no
     * Context.
     */
    private SharedPreferences getsp() {
        if (sp == null) sp = App.getApp().getSharedPreferences("seayble", Context.MODE_PRIVATE);
        return sp;
    }


    public void setSleepSetting(SleepSetting sleepSetting) {
        this.sleepSetting = sleepSetting;
        // Stored as JSON; commit() writes synchronously and its boolean result is ignored.
        getsp().edit().putString(sleepSettingKey,JsonHelp.toJson(sleepSetting)).commit();
    }

    public SleepSetting getSleepSetting() {
        // Loaded from storage once; later calls return the same object, so edits made to it
        // without calling setSleepSetting stay in memory only.
        if (sleepSetting == null){
            sleepSetting = getSleepSettingBysp();
        }
        return sleepSetting;
    }

    public SleepSetting getSleepSettingBysp() {
        // When the key is absent, the default is the JSON of a fresh SleepSetting, so the result
        // is a default object rather than null.
        return JsonHelp.json2Bean(getsp().getString(sleepSettingKey, JsonHelp.toJson(new SleepSetting())).toString(), SleepSetting.class);
    }

    public void setMusicPosition(int musicPosition) {
        this.musicPosition = musicPosition;
        getsp().edit().putInt(musicPositionKey,musicPosition).commit();
    }


    public int getMusicPosition() {
        // Always rereads storage, so the field only mirrors the last read; a never-set position
        // reads as 0.
        musicPosition = getMusicPositionBysp();
        return musicPosition;
    }

    public int getMusicPositionBysp() {
        return getsp().getInt(musicPositionKey,0);
    }

    public void setMusicCreateStatus1(boolean musicCreateStatus1) {
        this.musicCreateStatus1 = musicCreateStatus1;
        getsp().edit().putBoolean(musicCreateStatus1Key,musicCreateStatus1).commit();
    }

    public boolean getMusicCreateStatus1() {
        // Reread from storage on every call, like getMusicCreateStatus; both flags read as false
        // until set.
        musicCreateStatus1 = getMusicCreateStatus1Bysp();
        return musicCreateStatus1;
    }

    public boolean getMusicCreateStatus1Bysp() {
        return getsp().getBoolean(musicCreateStatus1Key,false);
    }

    public void setMusicCreateStatus(boolean musicCreateStatus) {
        this.musicCreateStatus = musicCreateStatus;
        getsp().edit().putBoolean(musicCreateStatusKey,musicCreateStatus).commit();
    }

    public boolean getMusicCreateStatus() {
        musicCreateStatus = getMusicCreateStatusBysp();
        return musicCreateStatus;
    }

    public boolean getMusicCreateStatusBysp() {
        return getsp().getBoolean(musicCreateStatusKey,false);
    }

    public void setWhiteNoiseAllListList(ArrayList<SongInfo> whiteNoiseAllListList) {
        this.whiteNoiseAllListList = whiteNoiseAllListList;
        // A null argument leaves the field as an empty list, which makes the next
        // getWhiteNoiseAllListList call reload from storage.
        if (whiteNoiseAllListList == null){
            this.whiteNoiseAllListList = new ArrayList<>();
        }
        getsp().edit().putString(whiteNoiseAllListListKey,JsonHelp.toJson(whiteNoiseAllListList)).commit();
    }

    public ArrayList<SongInfo> getWhiteNoiseAllListList() {
        // An empty list counts as not loaded, so a list saved empty is reread from storage on
        // every call.
        if (whiteNoiseAllListList == null || whiteNoiseAllListList.isEmpty()){
            whiteNoiseAllListList = getWhiteNoiseAllListListBysp();
        }
        return whiteNoiseAllListList;
    }

    public ArrayList<SongInfo> getWhiteNoiseAllListListBysp() {
        // An absent key defaults to the JSON of an empty list; the anonymous TypeToken subclass
        // carries the ArrayList<SongInfo> type so Gson builds SongInfo elements.
        return JsonHelp.json2Bean(getsp().getString(whiteNoiseAllListListKey, JsonHelp.toJson(new ArrayList<>())).toString(), new TypeToken<ArrayList<SongInfo>>() {
        }.getType());

    }

    public void setAbsoluteMusicListList(ArrayList<SongInfo> absoluteMusicListList) {
        this.absoluteMusicListList = absoluteMusicListList;
        getsp().edit().putString(absoluteMusicListListKey,JsonHelp.toJson(absoluteMusicListList)).commit();
    }

    public ArrayList<SongInfo> getAbsoluteMusicListList() {
        if (absoluteMusicListList == null || absoluteMusicListList.isEmpty()){
            absoluteMusicListList = getAbsoluteMusicListListBysp();
        }
        return absoluteMusicListList;
    }

    public ArrayList<SongInfo> getAbsoluteMusicListListBysp() {
        return JsonHelp.json2Bean(getsp().getString(absoluteMusicListListKey, JsonHelp.toJson(new ArrayList<>())).toString(), new TypeToken<ArrayList<SongInfo>>() {}.getType());
    }

    /**
     * Copies only favorite flags from musicList onto the stored list and persists once if anything
     * changed; a null or empty musicList does nothing.
     */
    public void updateAbsoluteMusicListList(ArrayList<SongInfo> musicList) {
        if (musicList != null && !musicList.isEmpty()){
            if (absoluteMusicListList == null || absoluteMusicListList.isEmpty()){
                absoluteMusicListList = getAbsoluteMusicListListBysp();
            }

            // Indexes stored songs by id; if two stored entries share an id, the later one wins
            // the map slot, and only that entry can be updated.
            Map<String, SongInfo> map = new HashMap<>();
            for (SongInfo songInfo : absoluteMusicListList) {
                map.put(songInfo.getSongId(),songInfo);
            }
            boolean isupdate = false;
            LogUtil.e("========================================更i性能："+absoluteMusicListList.size());
            LogUtil.e("========================================更i性能："+map.size());
            for (SongInfo songInfo : musicList) {
                SongInfo storedSong = map.get(songInfo.getSongId());
                // Songs not in the stored list are skipped. For example, with stored A(false) and
                // B(true) and incoming A(true) and C(true), only A changes and isupdate becomes
                // true.
                if (storedSong != null && storedSong.isFavorite() != songInfo.isFavorite()){
                    LogUtil.e("========================================更i性能："+songInfo.getSongName());
                    isupdate = true;
                    // Mutates the object held in absoluteMusicListList itself, so the list saved
                    // below carries the new flag.
                    storedSong.setFavorite(songInfo.isFavorite());
                }
            }
            // Writes only when at least one flag changed, so unchanged input causes no commit.
            if (isupdate){
                getsp().edit().putString(absoluteMusicListListKey,JsonHelp.toJson(absoluteMusicListList)).commit();
            }
        }
    }

    /**
     * Removes only the sleep setting key; the cached sleepSetting field is kept, so
     * getSleepSetting on this instance still returns it.
     */
    public void clean(){
        getsp().edit().remove(sleepSettingKey).commit();
    }
}
