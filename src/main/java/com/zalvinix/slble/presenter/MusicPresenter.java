/*
 * Connects the music screen's view to MusicApi for anti-snore settings, recommended music, and the
 * user's favorite music and albums. Most methods build one request, apply RxSchedulers.io_main(),
 * hand the subscription to addDisposable through doOnSubscribe, and answer through a matching pair
 * of view success and fail callbacks. User ids are raised by 1000000 before they are sent, except
 * in the two deprecated album methods, which take a prebuilt request. The non-deprecated add and
 * delete methods answer success by starting a reload, so the view learns the new state through
 * that reload's callbacks. getUserFavoriteHas and getMusicList zip several requests into one
 * answer.
 */
package com.zalvinix.slble.presenter;

import androidx.core.util.Pair;

import com.zalvinix.slble.activity.base.BasePresenterImpl;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.retrofit.BaseObserver;
import com.zalvinix.slble.activity.base.retrofit.RxSchedulers;
import com.zalvinix.slble.activity.one.music.bean.AddAlbumRequest;
import com.zalvinix.slble.activity.one.music.bean.AddMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.DeleteAlbumRequest;
import com.zalvinix.slble.activity.one.music.bean.DeleteMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.contract.MusicContract;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.gb.SnoreLevelRequest;
import com.zalvinix.slble.model.http.EmptyObj;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MusicPresenter extends BasePresenterImpl<MusicContract.View> implements MusicContract.Presenter {

    public MusicPresenter(MusicContract.View view) {
        super(view);
    }

    /**
     * Sends a new anti-snore level for the user; the response carries nothing beyond its status,
     * and entity.data is passed to modifyAntiLevelSuccess as is.
     */
    @Override
    public void modifyAntiLevel(int userId, int level) {
        SnoreLevelRequest request = new SnoreLevelRequest();
        // The id is offset before sending, so userId 42 goes out as 1000042; the same offset is
        // applied in every request this class builds from a user id.
        request.user_id = 1000000 + userId;
        request.snore_level = level;
        // doOnSubscribe passes the subscription's Disposable to addDisposable as soon as the
        // request is subscribed, before any result arrives; every request in this class is
        // registered this way.
        MusicApi.getInstance().modifyAntiSnore(request).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        // A null body returns without calling the view, so neither
                        // modifyAntiLevelSuccess nor modifyAntiLevelFail fires for it.
                        if (entity==null){
                            return;
                        }
                        // isSuccess alone decides between the two callbacks; on failure the
                        // server's msg is passed on unchanged.
                        if (entity.isSuccess()) {
                            view.modifyAntiLevelSuccess(entity.data);
                        } else {
                            view.modifyAntiLevelFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        // Errors reported by BaseObserver arrive as a message string and end in
                        // the same fail callback as an unsuccessful response; the tag argument is
                        // not used.
                        view.modifyAntiLevelFail(msg);
                    }
                });
    }

    /**
     * Loads the user's anti-snore configuration, with the same handling as modifyAntiLevel,
     * including the silent return on a null body.
     */
    @Override
    public void getAntiSnoreConfByUserId(int userId) {
        MusicApi.getInstance().getAntiSnoreConfByUserId(1000000 + userId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<SnoreAnti>>() {
                    @Override
                    protected void onSuccess(BaseRespose<SnoreAnti> entity) {
                        if (entity==null){
                            return;
                        }
                        if (entity.isSuccess()) {
                            view.getAntiSnoreConfByUserIdSuccess(entity.data);
                        } else {
                            view.getAntiSnoreConfByUserIdFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getAntiSnoreConfByUserIdFail(msg);
                    }
                });
    }

    /**
     * Fetches recommendations for a comma-separated tagIds string such as "101,102"; the add and
     * delete-music methods that take tagIds call this again on success, so it also serves as their
     * refresh.
     */
    @Override
    public void getRecommendMusic(int userId, String tagIds) {
        MusicApi.getInstance("").getRecommendMusic(1000000 + userId, tagIds).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<MusicResponse>>() {
                    @Override
                    protected void onSuccess(BaseRespose<MusicResponse> entity) {
                        if (entity.isSuccess()) {
                            view.getRecommendMusicSuccess(entity.data);
                        } else {
                            view.getRecommendMusicFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getRecommendMusicFail(msg);
                    }
                });
    }


    /**
     * Loads the favorite music list; the two-argument deleteUserFavoriteMusic calls it again to
     * refresh after a delete.
     */
    @Override
    public void getUserFavoriteMusicList(int userId) {
        MusicApi.getInstance("").getUserFavoriteMusicList(1000000 + userId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<RecommendMusic>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<RecommendMusic>> entity) {
                        if (entity.isSuccess()) {
                            view.getUserFavoriteMusicListSuccess(entity.data);
                        } else {
                            view.getUserFavoriteMusicListFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getUserFavoriteMusicListFail(msg);
                    }
                });
    }

    /**
     * Loads the favorite album list; deleteUserFavoriteAlbum(ArrayList, int) calls it again to
     * refresh after a delete.
     */
    @Override
    public void getUserFavoriteAlbumList(int userId) {
        MusicApi.getInstance("").getUserFavoriteAlbumList(1000000 + userId).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<ArrayList<AlbumBean>>>() {
                    @Override
                    protected void onSuccess(BaseRespose<ArrayList<AlbumBean>> entity) {
                        if (entity.isSuccess()) {
                            view.getUserFavoriteAlbumListSuccess(entity.data);
                        } else {
                            view.getUserFavoriteAlbumListFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.getUserFavoriteAlbumListFail(msg);
                    }
                });
    }

    /**
     * Answers only whether the user has any favorite at all, by requesting both favorite lists
     * together and reducing them to one boolean.
     */
    @Override
    public void getUserFavoriteHas(int userId) {
        try {
            // Building these two Observables sends nothing yet; the requests start when the zipped
            // Observable is subscribed below.
            Observable<BaseRespose<ArrayList<AlbumBean>>> album = MusicApi.getInstance("").getUserFavoriteAlbumList(1000000 + userId);
            Observable<BaseRespose<ArrayList<RecommendMusic>>> music = MusicApi.getInstance("").getUserFavoriteMusicList(1000000 + userId);
            // zip waits for one response from each request and pairs them as first = albums,
            // second = music; if either request fails, no pair is emitted and the error handler
            // runs instead.
            Observable<Pair<BaseRespose<ArrayList<AlbumBean>>, BaseRespose<ArrayList<RecommendMusic>>>> zip = Observable.zip(album, music, Pair::new);

            // Schedulers are set directly here instead of through RxSchedulers.io_main(): the
            // requests run on Schedulers.io() and the result is handled on the Android main
            // thread.
            zip.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this::addDisposable).subscribe((response) -> {
                // Nothing is reported when view is null.
                if (view != null) {
                    // A side counts only when its response, its data and at least one element are
                    // all present; for example, an empty album list with two favorite tracks gives
                    // false || true, so the view gets true.
                    boolean albumHas = response.first != null && response.first.data != null && !response.first.data.isEmpty();
                    boolean musicHas = response.second != null && response.second.data != null && !response.second.data.isEmpty();
                    view.getUserFavoriteHasSuccess(albumHas || musicHas);
                }
            }, throwable -> {
                // Any error from either request is reported as false, the same answer as having no
                // favorites.
                if (view != null) {
                    view.getUserFavoriteHasSuccess(false);
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown synchronously while the chain is built and subscribed reach
            // this catch; request errors go to the throwable handler above.
            e.printStackTrace();
        }


    }


    /**
     * Adds one track to the user's favorites; musicId goes into AddMusicRequest unchanged, and
     * only the user id is offset.
     */
    @Override
    public void addUserFavoriteMusic(int musicId, int userId, String tagIds) {
        MusicApi.getInstance("").addUserFavoriteMusic(new AddMusicRequest(1000000 + userId, musicId)).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        if (entity.isSuccess()) {
                            // Success has no callback of its own: recommendations for the same
                            // tagIds are reloaded, and the view sees the change through
                            // getRecommendMusicSuccess or getRecommendMusicFail.
                            getRecommendMusic(userId, tagIds);
                        } else {
                            view.addUserFavoriteMusicFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.addUserFavoriteMusicFail(msg);
                    }
                });
    }

    /**
     * Removes the given tracks and then, on success, reloads recommendations for tagIds rather
     * than the favorite list.
     */
    @Override
    public void deleteUserFavoriteMusic(ArrayList<Integer> musicIds, int userId, String tagIds) {
        MusicApi.getInstance("").deleteUserFavoriteMusic(new DeleteMusicRequest(1000000 + userId, musicIds)).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        if (entity.isSuccess()) {
                            getRecommendMusic(userId, tagIds);
                        } else {
                            view.deleteUserFavoriteMusicFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.deleteUserFavoriteMusicFail(msg);
                    }
                });
    }

    /**
     * Sends the same delete request as the overload above, but success reloads the favorite music
     * list, so the answer arrives through getUserFavoriteMusicListSuccess or
     * getUserFavoriteMusicListFail; both overloads share deleteUserFavoriteMusicFail for failures.
     */
    @Override
    public void deleteUserFavoriteMusic(ArrayList<Integer> musicIds, int userId) {
        MusicApi.getInstance("").deleteUserFavoriteMusic(new DeleteMusicRequest(1000000 + userId, musicIds)).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        if (entity.isSuccess()) {
                            getUserFavoriteMusicList(userId);
                        } else {
                            view.deleteUserFavoriteMusicFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.deleteUserFavoriteMusicFail(msg);
                    }
                });
    }


    /**
     * Deprecated; it sends the caller's AddAlbumRequest as given, so no user id offset is applied
     * here, and success is reported directly through addUserFavoriteAlbumSuccess instead of by a
     * reload.
     */
    @Override
    @Deprecated
    public void addUserFavoriteAlbum(AddAlbumRequest albumRequest) {
        MusicApi.getInstance("").addUserFavoriteAlbum(albumRequest).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        if (entity.isSuccess()) {
                            view.addUserFavoriteAlbumSuccess(entity.data);
                        } else {
                            view.addUserFavoriteAlbumFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.addUserFavoriteAlbumFail(msg);
                    }
                });
    }

    /**
     * Deprecated counterpart that deletes with a prebuilt DeleteAlbumRequest; like
     * addUserFavoriteAlbum, it adds no offset and reports success directly.
     */
    @Override
    @Deprecated
    public void deleteUserFavoriteAlbum(DeleteAlbumRequest request) {
        MusicApi.getInstance("").deleteUserFavoriteAlbum(request).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        if (entity.isSuccess()) {
                            view.deleteUserFavoriteAlbumSuccess(entity.data);
                        } else {
                            view.deleteUserFavoriteAlbumFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.deleteUserFavoriteAlbumFail(msg);
                    }
                });
    }

    /**
     * Builds the DeleteAlbumRequest itself from album id strings and the offset user id; on
     * success the favorite album list is reloaded instead of a success callback, and failures
     * share deleteUserFavoriteAlbumFail with the deprecated overload.
     */
    @Override
    public void deleteUserFavoriteAlbum(ArrayList<String> albumIds, int userId) {
        MusicApi.getInstance("").deleteUserFavoriteAlbum(new DeleteAlbumRequest(1000000 + userId, albumIds)).doOnSubscribe(this::addDisposable)
                .compose(RxSchedulers.io_main())
                .subscribe(new BaseObserver<BaseRespose<EmptyObj>>() {
                    @Override
                    protected void onSuccess(BaseRespose<EmptyObj> entity) {
                        if (entity.isSuccess()) {
                            getUserFavoriteAlbumList(userId);
                        } else {
                            view.deleteUserFavoriteAlbumFail(entity.msg);
                        }
                    }

                    @Override
                    protected void onError(String msg, int tag) {
                        view.deleteUserFavoriteAlbumFail(msg);
                    }
                });
    }

    /**
     * Requests five recommendation lists at once and delivers them together as one list of lists.
     */
    @Override
    public void getMusicList(int userId) {
        // first request covers all four tags together, the others one tag each
        Observable<BaseRespose<MusicResponse>> o1 = MusicApi.getInstance("").getRecommendMusic(1000000 + userId, "101,102,103,104");
        Observable<BaseRespose<MusicResponse>> o2 = MusicApi.getInstance("").getRecommendMusic(1000000 + userId, "101");
        Observable<BaseRespose<MusicResponse>> o3 = MusicApi.getInstance("").getRecommendMusic(1000000 + userId, "102");
        Observable<BaseRespose<MusicResponse>> o4 = MusicApi.getInstance("").getRecommendMusic(1000000 + userId, "103");
        Observable<BaseRespose<MusicResponse>> o5 = MusicApi.getInstance("").getRecommendMusic(1000000 + userId, "104");
        // zip emits once, after all five requests have answered; if any one of them errors,
        // nothing is emitted and the error handler below runs instead.
        Observable<ArrayList<ArrayList<RecommendMusic>>> result = Observable.zip(o1, o2, o3, o4, o5, (respose, respose2, respose3, respose4, respose5) -> {
            ArrayList<ArrayList<RecommendMusic>> list = new ArrayList<>();
            // Only successful responses are added, so the outer list holds 0 to 5 entries and
            // positions can shift: if only the "101" request is unsuccessful, index 1 holds the
            // "102" list. A fixed index per tag holds only when all five succeed.
            if (respose.isSuccess())list.add(respose.data.music_recommendation_list);
            if (respose2.isSuccess())list.add(respose2.data.music_recommendation_list);
            if (respose3.isSuccess())list.add(respose3.data.music_recommendation_list);
            if (respose4.isSuccess())list.add(respose4.data.music_recommendation_list);
            if (respose5.isSuccess())list.add(respose5.data.music_recommendation_list);
            return list;
        });
        // Registration and scheduling match the single-request methods, but plain lambdas take the
        // place of BaseObserver here.
        result.doOnSubscribe((disposable)->addDisposable(disposable)).compose(RxSchedulers.io_main())
                .subscribe((r) -> {
                    view.getMusicListSuccess(r);
                }, (e) -> {
                    // The throwable is dropped; the view receives the same fixed code with an
                    // empty list, whichever request failed.
                    view.getMusicListFail(9999, new ArrayList<>());
                });
    }
}
