/*
 * Response holder whose total count defaults to zero while the recommendation list stays null
 * until filled.
 */
package com.zalvinix.slble.activity.one.music.bean;

import java.util.ArrayList;

public class MusicResponse {
    public int total_music_number=0;
    public ArrayList<RecommendMusic> music_recommendation_list;
}
