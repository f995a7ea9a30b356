/*
 * Pairs a list of SongInfo with an int index, keeping the given list reference rather than a copy,
 * so later changes to that list show through.
 */
package com.zalvinix.slble.activity.one.music.bean;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

/**
 * 播放列表及当前播放位置
 */
public class EventbusMusicPlayState {
    public ArrayList<SongInfo> mediaList;
    public int index;

    public EventbusMusicPlayState(ArrayList<SongInfo> mediaList, int index) {
        this.mediaList = mediaList;
        this.index = index;
    }
}
