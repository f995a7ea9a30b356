/*
 * Lets the user pick one of four anti-snore levels and save it. On start it asks MusicPresenter
 * for the user's anti-snore configuration and caches the result in UserDataCache. When
 * snore_level_first is nonzero, it also preselects the stored snore_level. Tapping a level records
 * it in newLevel and highlights it. The next button saves newLevel only when it lies in 1..4, and
 * on success opens SnoreSleepCircleActivity and closes this screen.
 */
package com.zalvinix.slble.activity.one.snore;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.MusicContract;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.presenter.MusicPresenter;
import com.zalvinix.slble.util.UIHelper;

import java.util.ArrayList;

public class SnoreSetActivity extends BaseMvpActivity<MusicContract.Presenter> implements MusicContract.View {

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvLow)
    TextView tvLow;
    @BindView(R.id.tvMiddle)
    TextView tvMiddle;
    @BindView(R.id.tvHigh)
    TextView tvHigh;
    @BindView(R.id.tvVeryHigh)
    TextView tvVeryHigh;
    @BindView(R.id.btNext)
    TextView btNext;

    /**
     * The chosen level: 0 means none, and 1..4 match the low, middle, high and very high options.
     * Only 1..4 can be saved.
     */
    int newLevel = 0;

    @Override
    public MusicContract.Presenter initPresenter() {
        return new MusicPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snore_set;
    }

    @Override
    public void initView() {
        tvTitle.setText("睡眠设置");
        ivBack.setImageResource(R.mipmap.icon_close_white);

        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        // Uses a light status-bar font and disables automatic dark-mode switching, while
        // navigation bar icons stay dark.
        ImmersionBar.with((Activity) context)
                .statusBarDarkFont(false)
                .autoStatusBarDarkModeEnable(false)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void initData() {
        // Expects a cached user, whose id keys the configuration request.
        mPresenter.getAntiSnoreConfByUserId(UserDataCache.getInstance().getUser().id);

    }

    @OnClick(R.id.ivBack)
    public void back(View view){
        finish();
    }

    @OnClick({R.id.tvLow, R.id.tvMiddle, R.id.tvHigh, R.id.tvVeryHigh, R.id.btNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLow:
                newLevel = 1;
                showAntiLevel(newLevel);
                break;
            case R.id.tvMiddle:
                newLevel = 2;
                showAntiLevel(newLevel);
                break;
            case R.id.tvHigh:
                newLevel = 3;
                showAntiLevel(newLevel);
                break;
            case R.id.tvVeryHigh:
                newLevel = 4;
                showAntiLevel(newLevel);
                break;
            case R.id.btNext:
                // Nothing is sent while newLevel is still 0, that is, before a level is tapped or
                // loaded.
                if (newLevel < 1 || newLevel > 4) {
                    return;
                }
                // The screen stays open until modifyAntiLevelSuccess or modifyAntiLevelFail
                // reports back.
                mPresenter.modifyAntiLevel(UserDataCache.getInstance().getUser().id, newLevel);
                break;
        }
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // No event codes are handled, so every event is ignored.
        switch (event.getCode()) {

        }
    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti) {
        // The whole configuration is cached even when no level ends up preselected.
        UserDataCache.getInstance().setSnoreAnti(snoreAnti);
        // A zero snore_level_first leaves every option unselected and newLevel at 0, so next does
        // nothing until the user taps a level.
        if (snoreAnti.snore_level_first != 0) {
            newLevel = snoreAnti.snore_level;
            showAntiLevel(newLevel);
        }
    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String msg) {
        toast(msg);
    }

    /**
     * Marks at most one of the four options as selected, and 0 or any value outside 1..4 clears
     * them all. The next button is selected for any nonzero level; for example, 3 highlights
     * tvHigh and next.
     */
    private void showAntiLevel(int level) {
        switch (level) {
            case 0:
                tvLow.setSelected(false);
                tvMiddle.setSelected(false);
                tvHigh.setSelected(false);
                tvVeryHigh.setSelected(false);
                break;
            case 1:
                tvLow.setSelected(true);
                tvMiddle.setSelected(false);
                tvHigh.setSelected(false);
                tvVeryHigh.setSelected(false);
                break;
            case 2:
                tvLow.setSelected(false);
                tvMiddle.setSelected(true);
                tvHigh.setSelected(false);
                tvVeryHigh.setSelected(false);
                break;
            case 3:
                tvLow.setSelected(false);
                tvMiddle.setSelected(false);
                tvHigh.setSelected(true);
                tvVeryHigh.setSelected(false);
                break;
            case 4:
                tvLow.setSelected(false);
                tvMiddle.setSelected(false);
                tvHigh.setSelected(false);
                tvVeryHigh.setSelected(true);
                break;
            default:
                tvLow.setSelected(false);
                tvMiddle.setSelected(false);
                tvHigh.setSelected(false);
                tvVeryHigh.setSelected(false);
                break;
        }
        btNext.setSelected(level == 0 ? false : true);
    }

    @Override
    public void modifyAntiLevelSuccess(EmptyObj emptyObj) {
        toast("设置成功");
        // The next screen enters with the bottom_in animation and no exit animation, then this
        // screen is closed.
        UIHelper.toActivityCommon(context, SnoreSleepCircleActivity.class);
        overridePendingTransition(R.anim.bottom_in, 0);
        finish();
    }

    @Override
    public void modifyAntiLevelFail(String msg) {
        // On failure, newLevel and the highlighted option stay as they were, so the user can press
        // next again.
        toast(msg);
    }

    /**
     * The music-related callbacks of MusicContract.View have no effect on this screen.
     */
    @Override
    public void getRecommendMusicSuccess(MusicResponse musicResponse) {

    }

    @Override
    public void getRecommendMusicFail(String msg) {

    }

    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> musics) {

    }

    @Override
    public void getMusicListFail(int position, ArrayList<ArrayList<RecommendMusic>> musics) {

    }

    @Override
    public void getUserFavoriteHasSuccess(boolean isFavorite) {

    }

    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> albumBeans) {

    }

    @Override
    public void getUserFavoriteAlbumListFail(String msg) {

    }

    @Override
    public void addUserFavoriteAlbumSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void addUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj emptyObj) {

    }

    @Override
    public void deleteUserFavoriteAlbumFail(String msg) {

    }

    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> recommendMusics) {

    }

    @Override
    public void getUserFavoriteMusicListFail(String msg) {

    }

    @Override
    public void addUserFavoriteMusicFail(String msg) {

    }

    @Override
    public void deleteUserFavoriteMusicFail(String msg) {

    }
}
