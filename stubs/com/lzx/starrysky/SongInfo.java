/* Stand-in for StarrySky's SongInfo (library not served): one track of the play queue, a plain
   Gson-serialisable bean with the fields the app sets and reads. */
package com.lzx.starrysky;

/**
 * This bean keeps only a subset of StarrySky's SongInfo fields. Fields the library class has, such
 * as the artist and album, are missing here, so a caller reading them gets nothing.
 */
public class SongInfo {
    private String songId = "";
    private String songName = "";
    private String songUrl = "";
    private String songCover = "";
    private long duration;
    private int favorite;
    private String musicType = "";
    private boolean whiteNoise;
    private boolean adapterChecked;
    private boolean adapterDeleteCheck;

    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public String getSongUrl() { return songUrl; }
    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }
    public String getSongCover() { return songCover; }
    public void setSongCover(String songCover) { this.songCover = songCover; }
    /** Milliseconds. */
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public int isFavorite() { return favorite; }
    public void setFavorite(int favorite) { this.favorite = favorite; }
    public String getMusicType() { return musicType; }
    public void setMusicType(String musicType) { this.musicType = musicType; }
    public boolean isWhiteNoise() { return whiteNoise; }
    public void setWhiteNoise(boolean whiteNoise) { this.whiteNoise = whiteNoise; }
    public boolean getAdapterChecked() { return adapterChecked; }
    public void setAdapterChecked(boolean adapterChecked) { this.adapterChecked = adapterChecked; }
    public boolean getAdapterDeleteCheck() { return adapterDeleteCheck; }
    public void setAdapterDeleteCheck(boolean adapterDeleteCheck) { this.adapterDeleteCheck = adapterDeleteCheck; }
}
