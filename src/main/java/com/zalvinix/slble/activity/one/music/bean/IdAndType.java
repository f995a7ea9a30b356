/*
 * Pairs one int music id with a type string in public fields set by the constructor.
 */
package com.zalvinix.slble.activity.one.music.bean;

public class IdAndType {
    public int musicId;
    public String type;

    public IdAndType(int musicId, String type) {
        this.musicId = musicId;
        this.type = type;
    }
}
