/*
 * Declares the music MVP pair for the anti-snore level, recommended and favourite music and
 * albums, and the music list. Most Presenter requests map by name to Success and Fail callbacks.
 * Adding or deleting a favourite track has only a Fail callback, and getUserFavoriteHas has only a
 * Success callback carrying an isChange flag.
 */
package com.zalvinix.slble.contract;

import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.BaseView;
import com.zalvinix.slble.activity.one.music.bean.AddAlbumRequest;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.DeleteAlbumRequest;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;

import java.util.ArrayList;

/**
 * Contract 类，提供 View 和 Presenter 接口
 *
 */
public interface MusicContract {
    interface View extends BaseView {

        void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti);

        void getAntiSnoreConfByUserIdFail(String msg);

        void modifyAntiLevelSuccess(EmptyObj emptyObj);

        void modifyAntiLevelFail(String msg);

        void getRecommendMusicSuccess(MusicResponse musicResponse);

        void getRecommendMusicFail(String msg);

        void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> musicList);

        void getUserFavoriteMusicListFail(String msg);

        void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> albumBeans);

        void getUserFavoriteAlbumListFail(String msg);

        void addUserFavoriteMusicFail(String msg);

        void deleteUserFavoriteMusicFail(String msg);

        void addUserFavoriteAlbumSuccess(EmptyObj emptyObj);

        void addUserFavoriteAlbumFail(String msg);

        void deleteUserFavoriteAlbumSuccess(EmptyObj emptyObj);

        void deleteUserFavoriteAlbumFail(String msg);

        void getUserFavoriteHasSuccess(boolean isChange);

        void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> musics);

        /**
         * On failure the View still receives a nested music list along with an int code, rather
         * than a message string.
         */
        void getMusicListFail(int code, ArrayList<ArrayList<RecommendMusic>> musics);
    }

    interface Presenter extends BasePresenter {
        void getAntiSnoreConfByUserId(int userId);

        /**
         * The level is a plain int, and this interface places no range on it.
         */
        void modifyAntiLevel(int userId, int antiLevel);

        /**
         * Tag ids travel as one string; the same tagIds string is taken by addUserFavoriteMusic
         * and by one deleteUserFavoriteMusic overload.
         */
        void getRecommendMusic(int userId, String tagIds);

        void getUserFavoriteMusicList(int userId);

        void getUserFavoriteAlbumList(int userId);

        /**
         * Takes the music id first, then the user.
         */
        void addUserFavoriteMusic(int musicId, int userId, String tagIds);

        void deleteUserFavoriteMusic(ArrayList<Integer> musicIds, int userId, String tagIds);

        void addUserFavoriteAlbum(AddAlbumRequest addAlbumRequest);

        /**
         * Two overloads exist: one takes a request object, the other a list of string ids with the
         * user id.
         */
        void deleteUserFavoriteAlbum(DeleteAlbumRequest deleteAlbumRequest);

        void deleteUserFavoriteAlbum(ArrayList<String> deletes, int userId);

        /**
         * This overload drops the tagIds argument that the three-argument form takes.
         */
        void deleteUserFavoriteMusic(ArrayList<Integer> musicIds, int userId);

        void getMusicList(int userId);

        void getUserFavoriteHas(int userId);
    }
}
