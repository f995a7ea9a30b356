/*
 * Payload pairing an int user id with a music type string, both set once by the constructor.
 */
package com.zalvinix.slble.activity.one.music.bean;

public class AddAlbumRequest {
    public int user_id;
    public String music_type;

    public AddAlbumRequest(int user_id, String music_type) {
        this.user_id = user_id;
        this.music_type = music_type;
    }
}
