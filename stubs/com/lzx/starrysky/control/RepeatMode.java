/* Stand-in for StarrySky's RepeatMode (library not served): the player's repeat mode,
   100 = whole list, 200 = one track, 300 = shuffle; isLoop = start over at the end. */
package com.lzx.starrysky.control;

public class RepeatMode {
    private final int repeatMode;
    private final boolean isLoop;

    public RepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
        this.isLoop = isLoop;
    }

    public int getRepeatMode() { return repeatMode; }
    public boolean isLoop() { return isLoop; }
}
