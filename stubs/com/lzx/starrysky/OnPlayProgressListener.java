/* Stand-in for StarrySky's OnPlayProgressListener (library not served): told the position and
   length of the playing track, in ms, about once a second while it plays. */
package com.lzx.starrysky;

public interface OnPlayProgressListener {
    void onPlayProgress(long currPos, long duration);
}
