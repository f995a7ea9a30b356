/*
 * Payload of a user id and a list of music type strings; the caller's list is kept by reference,
 * so later changes to it show through.
 */
package com.zalvinix.slble.activity.one.music.bean;

import java.util.ArrayList;

public class DeleteAlbumRequest {
    public int user_id;
    public ArrayList<String> music_type_list;

    public DeleteAlbumRequest(int user_id, ArrayList<String> music_type_list) {
        this.user_id = user_id;
        this.music_type_list = music_type_list;
    }
}
