/*
 * Hosts one of two music pages, chosen by the int "from" extra, and serves as the MVP view that
 * turns EventBus requests into MusicPresenter calls. Incoming event codes such as 2013, 2015, 2016
 * or 2020 become presenter requests that always carry the cached user's id. The success callbacks
 * convert RecommendMusic results into SongInfo lists, hand them to StarrySky or MusicCache, and
 * rebroadcast them under new event codes. The sleep button checks the selected bed's link type and
 * connection and sends an event holding 720000. It then resumes or restarts playback of the page's
 * list, and a reachable bed also gets a fixed instruction over its socket or BLE link.
 */
package com.zalvinix.slble.activity.one.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.adapter.FragmentAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;
import com.zalvinix.slble.activity.one.music.bean.EventDeleteFMusicData;
import com.zalvinix.slble.activity.one.music.bean.EventbusMusicPlayState;
import com.zalvinix.slble.activity.one.music.bean.IdAndType;
import com.zalvinix.slble.activity.one.music.bean.MusicResponse;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.activity.one.music.bean.SleepSetting;
import com.zalvinix.slble.activity.one.music.fragment.AbsoluteAlbumFragment;
import com.zalvinix.slble.activity.one.music.fragment.WhiteNoiseFragment;
import com.zalvinix.slble.cache.MusicCache;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.MusicContract;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.presenter.MusicPresenter;
import com.zalvinix.slble.util.ble.fast.DataUtilSec;
import com.zalvinix.slble.util.socket2.SocketUtil;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;
import com.zalvinix.slble.util.xpopup.ConfirmSingleHasTitlePopup;

import java.util.ArrayList;

/**
 * The field from is set once in initView; initPager uses it to choose the single fragment, and the
 * sleep-button handlers read it later to pick the cached list.
 */
public class AbsoluteDetailActivity extends BaseMvpActivity<MusicContract.Presenter> implements MusicContract.View
{
    @BindView(R.id.vp_data_viewpager)
    ViewPager2 vp2;
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindString(R.string.title_main)
    String title;

    ArrayList<Fragment> mFragments = new ArrayList<>();
    String[] mTitles = {"白噪音", "纯音乐助眠"};

    /**
     * Shared by both presenter callbacks. The favourites callback clears it first and the
     * recommendation callback starts a fresh list, so results do not pile up here; the
     * favourites screen gets a copy (2002).
     */
    ArrayList<SongInfo> musicNormalList = new ArrayList<>();
    ArrayList<SongInfo> musicFavoriteList = new ArrayList<>();

    /**
     * 0 selects the white-noise fragment and list, and any other value selects the album fragment
     * and list. The "already playing" checks match only 0 and 1, so for any other value the
     * playing track is always replaced. It stays 0 when the extra is absent.
     */
    int from = 0;

    @Override
    public MusicContract.Presenter initPresenter()
    {
        // The presenter receives this activity as its view, so request results come back through
        // the callback methods further down.
        return new MusicPresenter(this);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_absolute_detail;
    }

    /**
     * The launch mode is read first because both the title text and initPager depend on it. For
     * example, an intent with from=1 gets the second title string and the album fragment.
     */
    @Override
    public void initView()
    {
        if (getIntent() != null)
        {
            from = getIntent().getIntExtra("from", 0);
        }
        tvTitle.setText(from == 0 ? "白噪声疗" : "纯音乐助眠");
        ivBack.setImageResource(R.mipmap.icon_back_black);
        // Gives the placeholder view the status bar's height, so the custom title area starts
        // below the system bar.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        initPager();
    }

    /**
     * Builds a pager with exactly one page. The list is cleared first, so calling this again does
     * not add a second fragment.
     */
    private void initPager()
    {
        mFragments.clear();
        if (from == 0)
        {
            mFragments.add(new WhiteNoiseFragment());
        } else
        {
            mFragments.add(new AbsoluteAlbumFragment());
        }
        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), getLifecycle(), mFragments);
        vp2.setAdapter(mAdapter);
        vp2.setOffscreenPageLimit(1);
        // Swiping is disabled, so the single page cannot be dragged away by the user.
        vp2.setUserInputEnabled(false);
        // The registered callback only calls the superclass methods and adds no behaviour.
        vp2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                super.onPageSelected(position);
            }
        });
    }

    /**
     * Starts sleep mode according to the selected bed. With no bed selected, a dialog offers to go
     * and connect or to play in the app only. A type 1002 bed reached over the socket, or a type
     * 1001 bed connected over BLE, gets the playback step and then the fixed instruction. An
     * unreachable bed of either type gets a help dialog whose button runs only the playback step.
     * Any other bed type gets a toast.
     */
    @OnClick(R.id.llAsleep)
    public void click2(View v)
    {
        SelectInfo selectInfo = UserDataCache.getInstance().getSelectInfo();
        if (selectInfo == null)
        {
            new XPopup.Builder(context)
                    .hasShadowBg(true)
                    .dismissOnTouchOutside(true) //点击外部可以关闭
                    .asCustom(new ConfirmPopup(context, "智能电动床未连接", "您的智能电动床尚未连接，只能App播放音乐，床无法启动助眠哦", "去连接", "取消",
                            new ConfirmPopup.OnPopClickListener()
                            {
                                @Override
                                public void onPopClick(View view)
                                {
                                    if (view.getId() == R.id.tvConfirm)
                                    {
                                        // Confirm posts event 2024 with payload 2 and closes this
                                        // screen; no music is started on this path.
                                        EventBusUtils.sendEvent(new BaseEvent<>(2024, 2));
                                        finish();
                                    } else if (view.getId() == R.id.tvCancel)
                                    {
                                        // This is the playback step, repeated in every branch. It
                                        // sends event 2005 with 12*60*1000 = 720000 ms, resumes
                                        // playback if paused, keeps a matching track that is
                                        // playing, and otherwise starts the page's cached list
                                        // from index 0.
                                        EventBusUtils.sendEvent(new BaseEvent<>(2005, 12 * 60 * 1000L));
                                        // Paused is tested before playing, so a paused session is
                                        // resumed rather than replaced by a new list.
                                        if (StarrySky.with().isPaused())
                                        {
                                            StarrySky.with().restoreMusic();
                                        } else if (StarrySky.with().isPlaying())
                                        {
                                            // The current track matches when its white-noise flag
                                            // is true on page 0 or false on page 1. For example,
                                            // white noise playing while from is 1 fails the test,
                                            // so the album list replaces it.
                                            boolean isWhiteNoise = StarrySky.with().getNowPlayingSongInfo().isWhiteNoise();
                                            if ((isWhiteNoise && from == 0) || (!isWhiteNoise && from == 1))
                                            {
                                                //正在播放的已是当前页对应的音乐，无需切换
                                            } else
                                            {
                                                // The empty list is only a default; both branches
                                                // overwrite it with the cached list for this page.
                                                ArrayList<SongInfo> topUrls = new ArrayList<>();
                                                if (from == 0)
                                                {
                                                    topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                                                } else
                                                {
                                                    topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                                                }
                                                EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                                                // The cached position is set to 0 to agree with the
                                                // start index just sent in event 2007.
                                                MusicCache.getInstance().setMusicPosition(0);
                                            }
                                        } else
                                        {
                                            // Nothing is paused or playing, so the page's list
                                            // starts from its first item without any comparison.
                                            ArrayList<SongInfo> topUrls = new ArrayList<>();
                                            if (from == 0)
                                            {
                                                topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                                            } else
                                            {
                                                topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                                            }
                                            EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                                            MusicCache.getInstance().setMusicPosition(0);
                                        }

                                    }
                                }
                            })).show();
        } else
        {
            // A type id of 1002 takes the socket path and 1001 takes the BLE path. Each link is
            // checked before the bed is sent anything.
            if (selectInfo.bed_type.id == 1002)
            {
                // The socket state is read once here; a link that drops after this check is not
                // seen by this handler.
                boolean isWifiOk = SocketUtil.isConnect();
                if (!isWifiOk)
                {
                    // The single-button dialog lists possible Wi-Fi causes. Its button still
                    // starts playback in the app but sends nothing to the bed.
                    new XPopup.Builder(context)
                            .asCustom(new ConfirmSingleHasTitlePopup(context, false, "wifi连接失败", "可能原因如下：\n1.WiFi未连接；\n2.床配网WiFi与手机当前连接WiFi不一致；\n3.WiFi信号不稳定；\n4.WiFi处于5G频段下，需将WiFi频段设置为2.4G；\n5.智能电动床未通电，检查床是否异常。", "我知道了", new ConfirmSingleHasTitlePopup.OnPopClickListener()
                            {
                                @Override
                                public void onPopClick(View view)
                                {
                                    // Runs the same playback step as the cancel path of the no-bed
                                    // dialog.
                                    EventBusUtils.sendEvent(new BaseEvent<>(2005, 12 * 60 * 1000L));
                                    if (StarrySky.with().isPaused())
                                    {
                                        StarrySky.with().restoreMusic();
                                    } else if (StarrySky.with().isPlaying())
                                    {
                                        boolean isWhiteNoise = StarrySky.with().getNowPlayingSongInfo().isWhiteNoise();
                                        if ((isWhiteNoise && from == 0) || (!isWhiteNoise && from == 1))
                                        {
                                            //正在播放的已是当前页对应的音乐，无需切换
                                        } else
                                        {
                                            ArrayList<SongInfo> topUrls = new ArrayList<>();
                                            if (from == 0)
                                            {
                                                topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                                            } else
                                            {
                                                topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                                            }
                                            EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                                            MusicCache.getInstance().setMusicPosition(0);
                                        }
                                    } else
                                    {
                                        ArrayList<SongInfo> topUrls = new ArrayList<>();
                                        if (from == 0)
                                        {
                                            topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                                        } else
                                        {
                                            topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                                        }
                                        EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                                        MusicCache.getInstance().setMusicPosition(0);
                                    }
                                }
                            })).show();
                } else
                {
                    // For a reachable socket bed, playback events go out first and the bed
                    // instruction follows.
                    EventBusUtils.sendEvent(new BaseEvent<>(2005, 12 * 60 * 1000L));
                    if (StarrySky.with().isPaused())
                    {
                        StarrySky.with().restoreMusic();
                    } else if (StarrySky.with().isPlaying())
                    {
                        boolean isWhiteNoise = StarrySky.with().getNowPlayingSongInfo().isWhiteNoise();
                        if ((isWhiteNoise && from == 0) || (!isWhiteNoise && from == 1))
                        {
                            //正在播放的已是当前页对应的音乐，无需切换
                        } else
                        {
                            ArrayList<SongInfo> topUrls = new ArrayList<>();
                            if (from == 0)
                            {
                                topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                            } else
                            {
                                topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                            }
                            EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                            MusicCache.getInstance().setMusicPosition(0);
                        }
                    } else
                    {
                        ArrayList<SongInfo> topUrls = new ArrayList<>();
                        if (from == 0)
                        {
                            topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                        } else
                        {
                            topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                        }
                        EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                        MusicCache.getInstance().setMusicPosition(0);
                    }
                    // The raw int is sent over the socket, while the BLE branch wraps the same
                    // value with DataUtilSec.buildInstruct.
                    SocketUtil.singleSend(1073741824);
                }
            } else if (selectInfo.bed_type.id == 1001)
            {
                // The connection is checked for the selected bed's own device_id, not for whether
                // any device is connected.
                if (BleUtil.isConnected(selectInfo.bed_info.device_id))
                {
                    EventBusUtils.sendEvent(new BaseEvent<>(2005, 12 * 60 * 1000L));
                    if (StarrySky.with().isPaused())
                    {
                        StarrySky.with().restoreMusic();
                    } else if (StarrySky.with().isPlaying())
                    {
                        boolean isWhiteNoise = StarrySky.with().getNowPlayingSongInfo().isWhiteNoise();
                        if ((isWhiteNoise && from == 0) || (!isWhiteNoise && from == 1))
                        {
                            //正在播放的已是当前页对应的音乐，无需切换
                        } else
                        {
                            ArrayList<SongInfo> topUrls = new ArrayList<>();
                            if (from == 0)
                            {
                                topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                            } else
                            {
                                topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                            }
                            EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                            MusicCache.getInstance().setMusicPosition(0);
                        }
                    } else
                    {
                        ArrayList<SongInfo> topUrls = new ArrayList<>();
                        if (from == 0)
                        {
                            topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                        } else
                        {
                            topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                        }
                        EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                        MusicCache.getInstance().setMusicPosition(0);
                    }
                    // The same value is packed by DataUtilSec.buildInstruct before the BLE send,
                    // after the playback events.
                    BleUtil.sendMessage(DataUtilSec.buildInstruct(1073741824));
                } else
                {
                    // For an unreachable BLE bed, the help dialog's button runs the playback step
                    // only.
                    new XPopup.Builder(context)
                            .asCustom(new ConfirmSingleHasTitlePopup(context, false, "智能床尚未连接", "可能原因如下：\n1.与床离得太远，建议将手机靠近床；\n2.床未通电，检查床是否异常；\n3.床已被他人连接，让他人断开蓝牙连接。", "我知道了", new ConfirmSingleHasTitlePopup.OnPopClickListener()
                            {
                                @Override
                                public void onPopClick(View view)
                                {
                                    EventBusUtils.sendEvent(new BaseEvent<>(2005, 12 * 60 * 1000L));
                                    if (StarrySky.with().isPaused())
                                    {
                                        StarrySky.with().restoreMusic();
                                    } else if (StarrySky.with().isPlaying())
                                    {
                                        boolean isWhiteNoise = StarrySky.with().getNowPlayingSongInfo().isWhiteNoise();
                                        if ((isWhiteNoise && from == 0) || (!isWhiteNoise && from == 1))
                                        {
                                            //正在播放的已是当前页对应的音乐，无需切换
                                        } else
                                        {
                                            ArrayList<SongInfo> topUrls = new ArrayList<>();
                                            if (from == 0)
                                            {
                                                topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                                            } else
                                            {
                                                topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                                            }
                                            EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                                            MusicCache.getInstance().setMusicPosition(0);
                                        }
                                    } else
                                    {
                                        ArrayList<SongInfo> topUrls = new ArrayList<>();
                                        if (from == 0)
                                        {
                                            topUrls = MusicCache.getInstance().getWhiteNoiseAllListList();
                                        } else
                                        {
                                            topUrls = MusicCache.getInstance().getAbsoluteMusicListList();
                                        }
                                        EventBusUtils.sendEvent(new BaseEvent<>(2007, new EventbusMusicPlayState(topUrls, 0)));
                                        MusicCache.getInstance().setMusicPosition(0);
                                    }
                                }
                            })).show();
                }
            } else
            {
                // Bed types other than 1001 and 1002 get a toast, with no playback and no command.
                toast("尚未支持");
            }
        }

    }

    @OnClick(R.id.ivBack)
    public void onViewClicked(View view)
    {
        // The back icon closes this screen and nothing else.
        finish();
    }

    @Override
    public void getMusicListSuccess(ArrayList<ArrayList<RecommendMusic>> data)
    {

    }

    @Override
    public void getMusicListFail(int status, ArrayList<ArrayList<RecommendMusic>> dataList)
    {

    }

    /**
     * Maps each known event code to a single presenter request using the cached user's id, and
     * ignores unknown codes. The payload casts are unchecked, so each sender must supply exactly
     * the type its case expects.
     */
    @Override
    protected void receiveEvent(BaseEvent event)
    {
        switch (event.getCode())
        {
            // Event 2013 reloads the favourite songs; the answer arrives in
            // getUserFavoriteMusicListSuccess.
            case 2013:
            {
                //用户最新喜爱的音乐列表
                mPresenter.getUserFavoriteMusicList(UserDataCache.getInstance().getUser().id);
            }
            break;
            // The payload is the ArrayList<Integer> of song ids that DeleteMusicFullPopup builds.
            case 2020:
            {
                //删除用户喜爱的音乐
                ArrayList<Integer> musicIds = (ArrayList<Integer>) event.getData();
                mPresenter.deleteUserFavoriteMusic(musicIds, UserDataCache.getInstance().getUser().id);
            }
            break;
            // Event 2015 carries an image URL string that goes with the recommendation request;
            // the result lands in getRecommendMusicSuccess.
            case 2015:
            {
                //获取推荐音乐
                String imgUrl = (String) event.getData();
                mPresenter.getRecommendMusic(UserDataCache.getInstance().getUser().id, imgUrl);
            }
            break;
            // Event 2018 carries an IdAndType, and both its musicId and its type go into the add
            // request.
            case 2018:
            {
                //添加用户喜爱的音乐
                IdAndType data = (IdAndType) event.getData();
                mPresenter.addUserFavoriteMusic(data.musicId, UserDataCache.getInstance().getUser().id, data.type);
            }
            break;
            // Event 2016 reloads the favourite albums, which getUserFavoriteAlbumListSuccess later
            // forwards as event 2014.
            case 2016:
            {
                //用户最新喜爱的专辑列表
                mPresenter.getUserFavoriteAlbumList(UserDataCache.getInstance().getUser().id);
            }
            break;
            case 2017:
            {
                // Event 2017 uses the delete overload that also passes data.type, unlike 2020,
                // which sends only the id list.
                EventDeleteFMusicData data = (EventDeleteFMusicData) event.getData();
                mPresenter.deleteUserFavoriteMusic(data.list, UserDataCache.getInstance().getUser().id, data.type);

            }
            break;
            case 2019:
            {
                // The payload is the ArrayList<String> of music_type values DeleteAlbumPopup builds.
                ArrayList<String> ids = (ArrayList<String>) event.getData();
                mPresenter.deleteUserFavoriteAlbum(ids, UserDataCache.getInstance().getUser().id);
            }
            break;
        }
    }

    /**
     * Converts each recommended track into a SongInfo, turning seconds into ms (180 becomes
     * 180000). It stores the list in MusicCache and broadcasts the raw response as event 2001. The
     * cache update and the broadcast sit outside the try, so they still run after a conversion
     * failure, with only the items added before it.
     */
    @Override
    public void getRecommendMusicSuccess(MusicResponse data)
    {
        dismissLoadingDialog();
        // A new object is assigned instead of clearing the old one, so this list is not the object
        // an earlier call passed to StarrySky or to the cache.
        musicNormalList = new ArrayList<>();
        try
        {
            for (RecommendMusic recommendMusic : data.music_recommendation_list)
            {
                SongInfo songInfo = new SongInfo();
                songInfo.setDuration(recommendMusic.duration * 1000L);
                songInfo.setSongUrl(recommendMusic.music_url);
                songInfo.setSongId(String.valueOf(recommendMusic.music_id));
                songInfo.setSongName(recommendMusic.music_name);
                songInfo.setSongCover(recommendMusic.img_url);
                songInfo.setFavorite(recommendMusic.is_favorite);
                songInfo.setMusicType(recommendMusic.music_type);
                songInfo.setWhiteNoise(false);
                songInfo.setAdapterChecked(false);
                musicNormalList.add(songInfo);
            }
            SleepSetting sleepSetting = MusicCache.getInstance().getSleepSetting();
            // The play queue is replaced only when a last-played track exists and its is_favorite
            // is 0. StarrySky is then asked to prepare that track by its id.
            if (sleepSetting.last_played_music != null && sleepSetting.last_played_music.is_favorite == 0)
            {
                StarrySky.with().updatePlayList(musicNormalList);
                StarrySky.with().prepareById(String.valueOf(sleepSetting.last_played_music.music_id));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        MusicCache.getInstance().updateAbsoluteMusicListList(musicNormalList);
        EventBusUtils.sendEvent(new BaseEvent<>(2001, data));
    }

    /**
     * The loading dialog is closed before the server message is shown.
     */
    @Override
    public void getRecommendMusicFail(String message)
    {
        dismissLoadingDialog();
        toast(message);
    }

    @Override
    public void deleteUserFavoriteMusicFail(String message)
    {

    }

    /**
     * Uses the same conversion as the recommendation callback but leaves the adapter-checked flag
     * unset and writes nothing to MusicCache. Event 2002 is posted inside the try, so a conversion
     * failure sends no event at all.
     */
    @Override
    public void getUserFavoriteMusicListSuccess(ArrayList<RecommendMusic> list)
    {
        dismissLoadingDialog();
        musicNormalList.clear();
        try
        {
            for (RecommendMusic recommendMusic : list)
            {
                SongInfo songInfo = new SongInfo();
                songInfo.setDuration(recommendMusic.duration * 1000L);
                songInfo.setSongUrl(recommendMusic.music_url);
                songInfo.setSongId(String.valueOf(recommendMusic.music_id));
                songInfo.setSongName(recommendMusic.music_name);
                songInfo.setSongCover(recommendMusic.img_url);
                songInfo.setFavorite(recommendMusic.is_favorite);
                songInfo.setMusicType(recommendMusic.music_type);
                songInfo.setWhiteNoise(false);
                musicNormalList.add(songInfo);
            }
            SleepSetting sleepSetting = MusicCache.getInstance().getSleepSetting();
            // Same last-played check as the recommendation callback: is_favorite 0 lets the
            // favourites list replace the play queue.
            if (sleepSetting.last_played_music != null && sleepSetting.last_played_music.is_favorite == 0)
            {
                StarrySky.with().updatePlayList(musicNormalList);
                StarrySky.with().prepareById(String.valueOf(sleepSetting.last_played_music.music_id));
            }
            EventBusUtils.sendEvent(new BaseEvent<>(2002, new ArrayList<>(musicNormalList)));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserFavoriteMusicListFail(String message)
    {
        dismissLoadingDialog();
        toast(message);
    }

    /**
     * Album favourites are forwarded unchanged as event 2014, with no conversion and no loading
     * dialog handling.
     */
    @Override
    public void getUserFavoriteAlbumListSuccess(ArrayList<AlbumBean> list)
    {
        EventBusUtils.sendEvent(new BaseEvent<>(2014, list));
    }

    @Override
    public void getUserFavoriteAlbumListFail(String message)
    {

    }

    /**
     * This screen ignores the remaining presenter results; their empty bodies exist only to
     * satisfy MusicContract.View.
     */
    @Override
    public void getUserFavoriteHasSuccess(boolean hasFavorite)
    {

    }

    @Override
    public void addUserFavoriteMusicFail(String message)
    {

    }

    @Override
    public void addUserFavoriteAlbumSuccess(EmptyObj result)
    {

    }

    @Override
    public void addUserFavoriteAlbumFail(String message)
    {

    }

    @Override
    public void deleteUserFavoriteAlbumSuccess(EmptyObj result)
    {

    }

    @Override
    public void deleteUserFavoriteAlbumFail(String message)
    {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti data)
    {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String message)
    {

    }

    @Override
    public void modifyAntiLevelSuccess(EmptyObj result)
    {

    }

    @Override
    public void modifyAntiLevelFail(String message)
    {

    }
}
