/*
 * Plain holder for an album name, its type key and a selection flag, defaulting to empty strings
 * and false.
 */
package com.zalvinix.slble.activity.one.music.bean;

/**
 * 粗粒度的album
 */
public class AlbumBean {

    public String music_type_name = "";//专辑名称
    public String music_type = "";//专辑类型
    public boolean isChecked = false;//是否选中

}
