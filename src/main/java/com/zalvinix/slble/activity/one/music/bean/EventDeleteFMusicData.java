/*
 * Event payload of music ids and a type string; the constructor overwrites the empty defaults, so
 * a null argument leaves a null field.
 */
package com.zalvinix.slble.activity.one.music.bean;

import java.util.ArrayList;

/**
 * 删除音乐时将发送此事件
 */
public class EventDeleteFMusicData {

    public ArrayList<Integer> list = new ArrayList<>();
    public String type = "";

    public EventDeleteFMusicData(ArrayList<Integer> list, String type) {
        this.list = list;
        this.type = type;
    }
}
