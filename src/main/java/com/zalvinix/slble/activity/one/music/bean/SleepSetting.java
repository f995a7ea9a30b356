/*
 * Settings holder of three int options and a mode string defaulting to zero or empty, plus a
 * last-played entry that stays null until assigned.
 */
package com.zalvinix.slble.activity.one.music.bean;

public class SleepSetting {
    public int autoplay_music = 0;
    public int music_duration = 0;
    public int auto_anti_snore_after_music = 0;
    public String mode = "";

    public RecommendMusic last_played_music;
}
