/*
 * Payload pairing an int user id with a single int music id, both set by the constructor.
 */
package com.zalvinix.slble.activity.one.music.bean;

public class AddMusicRequest {
    public int user_id;
    public int music_id;

    public AddMusicRequest(int user_id, int music_id) {
        this.user_id = user_id;
        this.music_id = music_id;
    }
}
