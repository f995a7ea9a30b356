package com.zalvinix.slble.activity.one.user.video.bean;

/**
 * One row of the demo list: its title and the address the player streams.
 */
public class VideoInfo {
    public String title;
    public String url;

    public VideoInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
