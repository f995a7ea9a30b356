/* Stand-in for StarrySky's PlaybackStage (library not served): one change of the player's stage,
   as StarrySky.with().playbackState() hands it to its observers. */
package com.lzx.starrysky.manager;

public class PlaybackStage {
    public static final String IDLE = "IDLE";
    public static final String SWITCH = "SWITCH";
    public static final String PLAYING = "PLAYING";
    public static final String PAUSE = "PAUSE";

    private final String stage;

    public PlaybackStage(String stage) { this.stage = stage; }

    public String getStage() { return stage; }
}
