/*
 * Payload of a user id and a list of music ids; the constructor replaces the default empty list
 * with the caller's list, which may be null.
 */
package com.zalvinix.slble.activity.one.music.bean;

import java.util.ArrayList;

public class DeleteMusicRequest {
    public int user_id;
    public ArrayList<Integer> music_id_list = new ArrayList<>();

    public DeleteMusicRequest(int user_id, ArrayList<Integer> music_id_list) {
        this.user_id = user_id;
        this.music_id_list = music_id_list;
    }
}
