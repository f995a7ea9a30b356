/* Stand-in for StarrySky's player control (library not served), as StarrySky.with() returns it: a
   queue, an index, a repeat mode and a stage (IDLE/SWITCH/PLAYING/PAUSE), played through
   android.media.MediaPlayer; when MediaPlayer cannot load the url (e.g. under Robolectric without
   registered media) the track runs on a clock for its SongInfo duration instead. Stage changes go
   to playbackState() observers, progress to OnPlayProgressListeners once a second. */
package com.lzx.starrysky;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.control.RepeatMode;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * When MediaPlayer cannot load or play a track, this stub switches to clock playback and reports
 * PLAYING. StarrySky's PlaybackStage has an ERROR stage for such failures, but this stub has no
 * such stage, so observers never learn that a track failed.
 */
public class PlayerControl {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MutableLiveData<PlaybackStage> stageData = new MutableLiveData<>();
    private final Map<String, OnPlayProgressListener> progressListeners = new LinkedHashMap<>();
    private final Random random = new Random();
    private List<SongInfo> queue = new ArrayList<>();
    private int index = -1;
    private SongInfo current;
    private String stage = PlaybackStage.IDLE;
    private RepeatMode repeatMode = new RepeatMode(100, true);

    private MediaPlayer mediaPlayer;
    private boolean mediaReady;
    /** Clock playback: position reached before the current run, and when the run began. */
    private long clockPos, clockStart;
    private boolean onClock;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!PlaybackStage.PLAYING.equals(stage)) return;
            long pos = position(), dur = duration();
            for (OnPlayProgressListener l : new ArrayList<>(progressListeners.values())) l.onPlayProgress(pos, dur);
            if (onClock && dur > 0 && pos >= dur) {
                onCompletion();
            } else {
                main.postDelayed(this, 1000);
            }
        }
    };

    PlayerControl() { }

    public LiveData<PlaybackStage> playbackState() { return stageData; }

    public void setOnPlayProgressListener(OnPlayProgressListener listener, String tag) {
        progressListeners.put(tag, listener);
    }

    public void removeProgressListener(String tag) { progressListeners.remove(tag); }

    public void playMusic(List<SongInfo> list, int startIndex) {
        if (list == null || startIndex < 0 || startIndex >= list.size()) return;
        queue = new ArrayList<>(list);
        play(startIndex);
    }

    /** Replaces the queue; the current track plays on (at its place in the new queue, if there). */
    public void updatePlayList(List<SongInfo> list) {
        String id = getNowPlayingSongId();
        queue = list == null ? new ArrayList<SongInfo>() : new ArrayList<>(list);
        index = -1;
        for (int i = 0; i < queue.size(); i++) if (id.equals(queue.get(i).getSongId())) index = i;
    }

    public List<SongInfo> getPlayList() { return queue; }

    /** Makes the queued track with this id the current one, stopped (IDLE), without starting it. */
    public void prepareById(String songId) {
        for (int i = 0; i < queue.size(); i++) {
            if (queue.get(i).getSongId() != null && queue.get(i).getSongId().equals(songId)) {
                release();
                index = i;
                current = queue.get(i);
                setStage(PlaybackStage.IDLE);
                return;
            }
        }
    }

    public SongInfo getNowPlayingSongInfo() { return current; }

    public String getNowPlayingSongId() {
        SongInfo s = getNowPlayingSongInfo();
        return s == null || s.getSongId() == null ? "" : s.getSongId();
    }

    public boolean isPlaying() { return PlaybackStage.PLAYING.equals(stage); }

    public boolean isPaused() { return PlaybackStage.PAUSE.equals(stage); }

    public void pauseMusic() {
        if (!isPlaying()) return;
        if (onClock) clockPos = position();
        else if (mediaPlayer != null && mediaReady) mediaPlayer.pause();
        setStage(PlaybackStage.PAUSE);
    }

    public void restoreMusic() {
        if (!isPaused()) return;
        if (onClock) clockStart = SystemClock.elapsedRealtime();
        else if (mediaPlayer != null && mediaReady) mediaPlayer.start();
        setStage(PlaybackStage.PLAYING);
    }

    public void stopMusic() {
        release();
        setStage(PlaybackStage.IDLE);
    }

    public void skipToNext() {
        if (queue.isEmpty()) return;
        play(repeatMode.getRepeatMode() == 300 ? randomIndex() : (index + 1) % queue.size());
    }

    public void skipToPrevious() {
        if (queue.isEmpty()) return;
        play(repeatMode.getRepeatMode() == 300 ? randomIndex() : (index - 1 + queue.size()) % queue.size());
    }

    public RepeatMode getRepeatMode() { return repeatMode; }

    public void setRepeatMode(int mode, boolean isLoop) { repeatMode = new RepeatMode(mode, isLoop); }

    private int randomIndex() {
        if (queue.size() < 2) return 0;
        int i;
        do { i = random.nextInt(queue.size()); } while (i == index);
        return i;
    }

    private void play(int i) {
        release();
        index = i;
        SongInfo song = current = queue.get(i);
        setStage(PlaybackStage.SWITCH);
        try {
            final MediaPlayer mp = new MediaPlayer();
            mediaPlayer = mp;
            mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mp.setOnPreparedListener(p -> {
                if (p != mediaPlayer) return;
                mediaReady = true;
                p.start();
                setStage(PlaybackStage.PLAYING);
            });
            mp.setOnCompletionListener(p -> { if (p == mediaPlayer) onCompletion(); });
            mp.setOnErrorListener((p, what, extra) -> {
                if (p == mediaPlayer) startClock();
                return true;
            });
            mp.setDataSource(song.getSongUrl());
            mp.prepareAsync();
        } catch (Exception e) {
            startClock();
        }
    }

    private void startClock() {
        release();
        onClock = true;
        clockPos = 0;
        clockStart = SystemClock.elapsedRealtime();
        setStage(PlaybackStage.PLAYING);
    }

    private void onCompletion() {
        int mode = repeatMode.getRepeatMode();
        boolean last = index >= queue.size() - 1;
        if (queue.isEmpty()) stopMusic();
        else if (mode == 200) { if (repeatMode.isLoop() && index >= 0) play(index); else stopMusic(); }
        else if (mode == 300) play(randomIndex());
        else if (last && !repeatMode.isLoop()) stopMusic();
        else play((index + 1) % queue.size());
    }

    private long position() {
        if (onClock) return clockPos + (isPlaying() ? SystemClock.elapsedRealtime() - clockStart : 0);
        return mediaPlayer != null && mediaReady ? mediaPlayer.getCurrentPosition() : 0;
    }

    private long duration() {
        if (!onClock && mediaPlayer != null && mediaReady && mediaPlayer.getDuration() > 0) return mediaPlayer.getDuration();
        SongInfo s = getNowPlayingSongInfo();
        return s == null ? 0 : s.getDuration();
    }

    private void release() {
        main.removeCallbacks(tick);
        onClock = false;
        mediaReady = false;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            try { mp.release(); } catch (Exception ignored) { }
        }
    }

    private void setStage(String s) {
        stage = s;
        final PlaybackStage ps = new PlaybackStage(s);
        if (Looper.myLooper() == Looper.getMainLooper()) stageData.setValue(ps);
        else main.post(() -> stageData.setValue(ps));
        main.removeCallbacks(tick);
        if (PlaybackStage.PLAYING.equals(s)) main.post(tick);
        StarrySky.updateNotification();
    }
}
