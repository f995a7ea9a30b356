/*
 * Describes one music entry with server-style fields plus two UI-only flags, one for selection and
 * one for selection for deletion. Every field is public with a default value, and each setter only
 * assigns its field, with no checks or side effects. The int fields is_favorite and is_last_played
 * are 0 by default.
 */
package com.zalvinix.slble.activity.one.music.bean;

public class RecommendMusic {
    public int id = 0;
    public int music_id = 0;
    public int is_favorite = 0;//是否收藏
    public int is_last_played = 0;//是否是上次播放
    public long duration = 0;//音乐总时长
    /**
     * The two flags are separate fields, so an entry can be marked selected and marked for
     * deletion independently.
     */
    public boolean isChecked = false;//是否选中此条音乐
    public boolean isCheckedDelete = false;//是否选中删除此条音乐

    /**
     * String fields start as empty strings rather than null, so reading one before its setter runs
     * gives empty text.
     */
    public String img_url = "";

    public String music_url = "";

    public String music_name = "";

    public String singer = "";

    public String music_type = "";//音乐专辑类型


    public void setId(int id) {
        this.id = id;
    }

    public void setMusic_id(int music_id) {
        this.music_id = music_id;
    }

    public void setIs_favorite(int is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setIs_last_played(int is_last_played) {
        this.is_last_played = is_last_played;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCheckedDelete(boolean checkedDelete) {
        isCheckedDelete = checkedDelete;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setMusic_type(String music_type) {
        this.music_type = music_type;
    }
}
