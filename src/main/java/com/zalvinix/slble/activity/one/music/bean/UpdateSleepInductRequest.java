/*
 * Request payload of five int fields with no constructor, so any field not set stays zero.
 */
package com.zalvinix.slble.activity.one.music.bean;

public class UpdateSleepInductRequest {
    public int user_id;
    public int music_duration;
    public int auto_anti_snore_after_music;
    public int autoplay_music;
    public int type;
}
