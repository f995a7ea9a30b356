/*
 * Drives MainActivity's Remote tab music panel into AbsoluteDetailActivity (white-noise tab 0 or
 * album tab 1) and from there into AbsoluteMusicActivity, then checks StarrySky playback, the
 * sleep timer, favourites held by the local StubServer and, in one test, the sleep-aid command
 * sent to BedStub over BLE. Each test logs in through Api with a fixed phone and password, opens
 * MainActivity with Host and clicks through the screens. Every launch the app asks for is taken
 * from the shadow application's started-activity queue and opened by hand with start. Every opened
 * controller is kept so tearDown can destroy it. Waits that need real time use until, while idle
 * moves the main looper's clock on so the minute-long timers fire at once.
 */
package com.zalvinix.slble.activity.one.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.zalvinix.slble.RealTime.run;
import static com.zalvinix.slble.RealTime.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.fragment.main.RemoteFragment;
import com.zalvinix.slble.activity.one.music.bean.AddMusicRequest;
import com.zalvinix.slble.activity.one.music.bean.RecommendMusic;
import com.zalvinix.slble.activity.one.music.fragment.WhiteNoiseFragment;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.cache.MusicCache;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.out.BleUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bedstub.BedStub;
import stubserver.StubServer;

/**
 * The music jobs of issue 9, each from MainActivity's Remote tab music panel, against the REST stand-in
 * (user 1: a BLE bed selected; the catalogue's white noise 101-104 and albums 201-208).
 */
@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {
    /**
     * Every controller opened by openMusic and start, in the order opened; tearDown walks it
     * backwards so album, then detail, then main are destroyed top-down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The MainActivity from the latest openMusic; the sleep-aid test reads and switches its bottom
     * tabs.
     */
    private MainActivity main;
    /**
     * Zero until login stores the user's id, and openMusic treats zero as not logged in;
     * favourites calls pass uid + 1000000 as the user.
     */
    private int uid;
    /**
     * Set only by the test that starts BedStub, so tearDown stops the bed only when one was
     * started.
     */
    private boolean bed;

    /**
     * One server per test class on a free port (port 0), its address published through the
     * api.host property before any test runs.
     */
    @BeforeClass
    public static void startServer() throws java.io.IOException {
        System.setProperty("api.host", "http://127.0.0.1:" + StubServer.start(0).port());
    }

    @Before
    public void setUp() throws Exception {
        // Singletons that would otherwise carry an earlier test's App, preferences and player.
        reset(UserDataCache.class, "instance");
        reset(MusicCache.class, "instance");
        reset(StarrySky.class, "player");
        // Location and Bluetooth scan/connect permissions are granted and the shadow adapter is
        // enabled before each test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Playback is stopped before the screens are destroyed; setUp also clears StarrySky's
        // player for the next test.
        StarrySky.with().stopMusic();
        for (int i = controllers.size() - 1; i >= 0; i--) controllers.get(i).pause().stop().destroy();
        if (bed) BedStub.stop();
        // Gives work posted while the controllers were destroyed a moment to run before the next
        // test starts.
        run(100);
    }

    /**
     * Tab 0 lists 8 sounds and tabs 1-4 list 2 each; a tile click plays its track, and a second
     * click on the playing tile must neither switch tracks nor drop the highlight.
     */
    @Test
    public void whiteNoiseFiveTabsPlayAndHighlight() {
        Activity detail = openMusic(0);
        int[] counts = {8, 2, 2, 2, 2};
        ViewGroup tabs = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.tabLayout)).getChildAt(0);
        // Walks the tabs from 4 down to 0, so each click lands on a tab other than the one shown,
        // and the pager index and page size are checked after each.
        for (int t = 4; t >= 0; t--) {
            tabs.getChildAt(t).performClick();
            run(600);
            assertEquals(t, pager(detail).getCurrentItem());
            assertEquals(counts[t], page(detail).getAdapter().getItemCount());
        }
        tabs.getChildAt(1).performClick();
        run(600);
        RecyclerView rain = page(detail);
        assertEquals("雷雨夜", name(rain, 1).getText().toString());
        // A one-element array so the lambda can bump the count; only SWITCH stages are counted,
        // one per track change.
        int[] switches = {0};
        StarrySky.with().playbackState().observeForever(s -> {
            if (PlaybackStage.SWITCH.equals(s.getStage())) switches[0]++;
        });
        int before = switches[0];
        tile(rain, 1).performClick();
        run(300);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals("2", StarrySky.with().getNowPlayingSongId());
        assertEquals(before + 1, switches[0]);
        // The playing tile's name turns opaque white (0xFFFFFFFF) while the others keep
        // 0x99000000.
        assertEquals(0xFFFFFFFF, name(rain, 1).getCurrentTextColor());
        assertEquals(0x99000000, name(rain, 0).getCurrentTextColor());
        tile(rain, 1).performClick();
        run(300);
        // Same tile again: the switch count stays at before + 1 and song "2" keeps playing.
        assertEquals(before + 1, switches[0]);
        assertEquals("2", StarrySky.with().getNowPlayingSongId());
        assertEquals(0xFFFFFFFF, name(rain, 1).getCurrentTextColor());
    }

    /**
     * After tile 0 plays song "1", play/pause toggles state and icon, next and previous step
     * between songs "1" and "2", and three mode clicks expect repeat modes 200, 300, then 100,
     * each with its own icon.
     */
    @Test
    public void playPauseNextPreviousAndMode() {
        Activity detail = openMusic(0);
        tile(page(detail), 0).performClick();
        run(300);
        assertEquals("1", StarrySky.with().getNowPlayingSongId());
        click(detail, R.id.btnPlayState);
        assertTrue(StarrySky.with().isPaused());
        assertEquals(R.mipmap.img_music_play, res(detail, R.id.btnPlayState));
        click(detail, R.id.btnPlayState);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals(R.mipmap.img_music_suspend, res(detail, R.id.btnPlayState));
        click(detail, R.id.iv_next);
        assertEquals("2", StarrySky.with().getNowPlayingSongId());
        click(detail, R.id.iv_last);
        assertEquals("1", StarrySky.with().getNowPlayingSongId());
        int[][] modes = {{200, R.mipmap.img_music_single}, {300, R.mipmap.img_music_random}, {100, R.mipmap.img_music_loop}};
        for (int[] m : modes) {
            click(detail, R.id.btnPlayMode);
            assertEquals(m[0], StarrySky.with().getRepeatMode().getRepeatMode());
            assertEquals(m[1], res(detail, R.id.btnPlayMode));
        }
    }

    /**
     * The 15-minute preset counts down and stops playback, a custom 0 h 2 min timer counts down,
     * and choosing the off row clears the label and keeps playback going past the old end.
     */
    @Test
    public void sleepTimerPresetCustomAndCancel() {
        Activity detail = openMusic(0);
        tile(page(detail), 0).performClick();
        run(300);
        TextView label = detail.findViewById(R.id.tvTime);
        timer(detail, "15分钟");
        idle(Duration.ofSeconds(2));
        // 15 minutes less the 2 s of idle is 14 min 58 s, so the pattern allows any second from 50
        // to 59.
        assertTrue(label.getText().toString(), label.getText().toString().matches("14分5\\d秒后停止播放"));
        idle(Duration.ofMinutes(15));
        assertFalse(StarrySky.with().isPlaying());
        assertEquals("", label.getText().toString());

        // Playback stopped when the first timer ran out, so the tile is clicked again before the
        // custom timer is set.
        tile(page(detail), 0).performClick();
        run(300);
        timer(detail, "自定义");
        BasePopupView custom = popup(detail);
        pick(custom.findViewById(R.id.pickerHour), "0小时");
        pick(custom.findViewById(R.id.pickerMinute), "2分钟");
        custom.findViewById(R.id.tvConfirm).performClick();
        idle(Duration.ofSeconds(2));
        assertTrue(label.getText().toString(), label.getText().toString().matches("1分5\\d秒后停止播放"));
        timer(detail, "不开启");
        assertEquals("", label.getText().toString());
        idle(Duration.ofMinutes(3));
        assertTrue(StarrySky.with().isPlaying());
        assertEquals("", label.getText().toString());
    }

    /**
     * With BedStub connected, the sleep-aid button must move the bed to head 15 and foot 10, play
     * the first white-noise track from MusicCache, and start a 12-minute timer (11 min 5x s after
     * 2 s idle) that stops playback.
     */
    @Test
    public void sleepAidOnAConnectedBedSendsAsleepAndPlaysTwelveMinutes() {
        bed = true;
        BedStub.start();
        Activity detail = openMusic(0);
        until(() -> BleUtil.isConnected(BedStub.BLE_ID), 20000);
        click(detail, R.id.llAsleep);
        until(() -> BedStub.ble().getHead() == 15 && BedStub.ble().getFoot() == 10, 5000);
        assertTrue(StarrySky.with().isPlaying());
        assertEquals(MusicCache.getInstance().getWhiteNoiseAllListList().get(0).getSongId(), StarrySky.with().getNowPlayingSongId());
        idle(Duration.ofSeconds(2));
        assertTrue(((TextView) detail.findViewById(R.id.tvTime)).getText().toString().startsWith("11分5"));
        idle(Duration.ofMinutes(12));
        assertFalse(StarrySky.with().isPlaying());
    }

    /**
     * Two paths without a reachable bed: with a bed selected, a not-connected popup whose confirm
     * still plays with the 12-minute timer; with no bed selected, a different popup whose confirm
     * finishes the detail screen and moves MainActivity to tab 2.
     */
    @Test
    public void sleepAidWithoutAReachableBedStillPlaysOrGoesToConnect() {
        Activity detail = openMusic(0);
        until(() -> UserDataCache.getInstance().getSelectInfo() != null, 10000);
        click(detail, R.id.llAsleep);
        BasePopupView unreachable = popup(detail);
        assertNotNull(unreachable);
        assertEquals("智能床尚未连接", ((TextView) unreachable.findViewById(R.id.tvTitle)).getText().toString());
        unreachable.findViewById(R.id.tvConfirm).performClick();
        run(300);
        assertTrue(StarrySky.with().isPlaying());
        idle(Duration.ofSeconds(2));
        assertTrue(((TextView) detail.findViewById(R.id.tvTime)).getText().toString().startsWith("11分5"));

        // MainActivity is first put on tab 0, so ending on tab 2 shows that the confirm switched
        // tabs.
        main.findViewById(R.id.mHome).performClick();
        run(300);
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.vpMain)).getCurrentItem());
        // Clearing the selected bed chooses the no-bed branch on the next sleep-aid click.
        UserDataCache.getInstance().setSelectInfo(null);
        click(detail, R.id.llAsleep);
        BasePopupView none = popup(detail);
        assertEquals("智能电动床未连接", ((TextView) none.findViewById(R.id.tvTitle)).getText().toString());
        none.findViewById(R.id.tvConfirm).performClick();
        run(300);
        assertTrue(detail.isFinishing());
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.vpMain)).getCurrentItem());
    }

    /**
     * The album list shows 8 albums; album 201 holds two tracks, a row click plays that row's
     * track and marks it, and play-all starts from the first track, "21".
     */
    @Test
    public void albumListPlayOneAndPlayAll() {
        Activity detail = openMusic(1);
        RecyclerView albums = detail.findViewById(R.id.rvAlbum);
        assertEquals(8, albums.getAdapter().getItemCount());
        Activity album = openAlbum(albums, 0, "201", "舒缓钢琴");
        TextView playAll = album.findViewById(R.id.tvPlayAll);
        until(() -> "全部播放（2）".equals(playAll.getText().toString()), 10000);
        RecyclerView rows = album.findViewById(R.id.recyclerView);
        row(rows, 1).performClick();
        run(300);
        assertEquals("22", StarrySky.with().getNowPlayingSongId());
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.ivMusicPlaying).getVisibility());
        click(album, R.id.tvPlayAll);
        assertEquals("21", StarrySky.with().getNowPlayingSongId());

        // An album MainActivity did not cache (it loads 201-205) is fetched.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        // The previous album screen was destroyed just above, so only this album is left over the
        // detail screen.
        Activity lullaby = openAlbum(albums, 5, "206", "摇篮曲");
        TextView count = lullaby.findViewById(R.id.tvPlayAll);
        // The count must be at least 1, written without a leading zero.
        until(() -> count.getText().toString().matches("全部播放（[1-9]\\d*）"), 10000);
    }

    /**
     * Toggles track 21's heart twice from whatever state the server reports, so the account ends
     * as it began; each step waits for both the server list and the icon.
     */
    @Test
    public void favouriteAndUnfavouriteATrack() {
        Activity detail = openMusic(1);
        Activity album = openAlbum(detail.findViewById(R.id.rvAlbum), 0, "201", "舒缓钢琴");
        RecyclerView rows = album.findViewById(R.id.recyclerView);
        until(() -> rows.getAdapter().getItemCount() == 2, 10000);
        boolean was = favourites().contains(21);
        // First the opposite of the starting state, then back to it.
        for (boolean now : new boolean[]{!was, was}) {
            row(rows, 0).findViewById(R.id.ivFavority).performClick();
            until(() -> favourites().contains(21) == now, 5000);
            until(() -> res(row(rows, 0).findViewById(R.id.ivFavority))
                    == (now ? R.mipmap.icon_favority_selected : R.mipmap.icon_favority_unselect), 5000);
        }
    }

    /**
     * Adds tracks 21 and 23 through MusicApi before the screen opens, so the favourites tab starts
     * with n tracks (n includes any earlier favourites); select-all enables delete, and deleting
     * shows the empty view and leaves the server list empty.
     */
    @Test
    public void favouritesListWithBulkDelete() {
        login();
        MusicApi.getInstance("").addUserFavoriteMusic(new AddMusicRequest(uid + 1000000, 21)).blockingFirst();
        MusicApi.getInstance("").addUserFavoriteMusic(new AddMusicRequest(uid + 1000000, 23)).blockingFirst();
        int n = favourites().size();
        Activity detail = openMusic(1);
        until(() -> ("全部播放（" + n + "）").equals(((TextView) detail.findViewById(R.id.tvPlayAll)).getText().toString()), 10000);
        click(detail, R.id.ivSelectMusic);
        BasePopupView select = popup(detail);
        assertFalse(select.findViewById(R.id.btDelete).isEnabled());
        select.findViewById(R.id.tvSelect).performClick();
        run(100);
        assertEquals("已选" + n + "首", ((TextView) select.findViewById(R.id.tvCount)).getText().toString());
        assertTrue(select.findViewById(R.id.btDelete).isEnabled());
        select.findViewById(R.id.btDelete).performClick();
        until(() -> detail.findViewById(R.id.ivEmpty).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, detail.findViewById(R.id.clTop).getVisibility());
        assertTrue(favourites().isEmpty());
    }

    // ---- the way there: MainActivity, Remote tab, music panel ----

    private Activity openMusic(int tab) {
        // JUnit makes a new instance per test, so each test logs in on its first openMusic.
        if (uid == 0) login();
        ActivityController<MainActivity> mc = Host.open(MainActivity.class);
        controllers.add(mc);
        main = mc.get();
        // Lets MainActivity finish its startup requests before the Remote tab is clicked.
        run(1500);
        main.findViewById(R.id.mRemote).performClick();
        run(300);
        Fragment remote = remote2(main);
        // Picks the panel's tab first, then opens its settings, which should ask for
        // AbsoluteDetailActivity with "from" equal to the tab.
        remote.requireView().findViewById(tab == 0 ? R.id.tvMusicTab0 : R.id.tvMusicTab1).performClick();
        run(100);
        remote.requireView().findViewById(R.id.tvMusicSet).performClick();
        run(100);
        // Robolectric records the start rather than launching it, so the intent is read from the
        // queue and opened by hand.
        Intent intent = started(AbsoluteDetailActivity.class);
        assertEquals(tab, intent.getIntExtra("from", -1));
        Activity detail = start(AbsoluteDetailActivity.class, intent);
        if (tab == 0) {
            // For the white-noise tab, waits until the shown page's grid exists and holds the 8
            // sounds of tab 0.
            until(() -> page(detail) != null && page(detail).getAdapter().getItemCount() == 8, 10000);
        }
        return detail;
    }

    /** Remote2Fragment inside the Remote tab (ViewPager2 tags its pages "f" + item id, not "f" + position). */
    private static Fragment remote2(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The Remote page is found by type, and the panel is the child fragment placed in
            // flRemote.
            if (f instanceof RemoteFragment) return f.getChildFragmentManager().findFragmentById(R.id.flRemote);
        }
        throw new AssertionError("no RemoteFragment");
    }

    private Activity openAlbum(RecyclerView albums, int position, String type, String name) {
        // The album row must already be laid out; findViewHolderForAdapterPosition gives null
        // otherwise.
        albums.findViewHolderForAdapterPosition(position).itemView.performClick();
        run(100);
        Intent intent = started(AbsoluteMusicActivity.class);
        assertEquals(type, intent.getStringExtra("type"));
        assertEquals(name, intent.getStringExtra("type_name"));
        Activity album = start(AbsoluteMusicActivity.class, intent);
        assertEquals(name, ((TextView) album.findViewById(R.id.tvTop)).getText().toString());
        return album;
    }

    /** The last start of that activity (earlier starts by other screens are passed over). */
    private static Intent started(Class<?> cls) {
        Intent found = null;
        // Drains the whole queue and keeps the last match, so a later call sees only starts made
        // after this one.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found = i;
        }
        assertNotNull("not started: " + cls.getSimpleName(), found);
        return found;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Registers the controller for tearDown, then gives the new screen 500 ms to load.
        ActivityController<T> c = Host.open(cls, intent);
        controllers.add(c);
        run(500);
        return c.get();
    }

    /**
     * Password login for the fixed test account; the user and token are stored in UserDataCache,
     * where the screens read the session.
     */
    private void login() {
        LoginRequest r = new LoginRequest();
        r.phone = "13800138000";
        r.password = "123456";
        r.app_id = 4;
        UserInfo user = Api.getInstance().loginByPassword(r).blockingFirst().data;
        UserDataCache.getInstance().setUser(user);
        UserDataCache.getInstance().saveToken(user.token);
        uid = user.id;
    }

    private List<Integer> favourites() {
        List<Integer> ids = new ArrayList<>();
        // Asks the server for the current favourites, returning only their music ids.
        for (RecommendMusic m : MusicApi.getInstance("").getUserFavoriteMusicList(uid + 1000000).blockingFirst().data) ids.add(m.music_id);
        return ids;
    }

    // ---- views ----

    private static WhiteNoiseFragment whiteNoise(Activity detail) {
        // First WhiteNoiseFragment in the detail screen's fragment manager, or null before it is
        // attached.
        for (Fragment f : ((AbsoluteDetailActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof WhiteNoiseFragment) return (WhiteNoiseFragment) f;
        }
        return null;
    }

    /** The grid of the page the pager shows (the one holding the fragment's adapter for that page), or null. */
    private static RecyclerView page(Activity detail) {
        // Null while the fragment or its view is missing, so openMusic's until can poll before the
        // page exists.
        if (whiteNoise(detail) == null || whiteNoise(detail).getView() == null) return null;
        ViewPager vp = pager(detail);
        try {
            // The fragment's map is keyed by page index; the adapter for the current item picks
            // the right grid, since the pager also keeps neighbouring pages as children, in no
            // page order.
            Field f = WhiteNoiseFragment.class.getDeclaredField("map");
            f.setAccessible(true);
            Object adapter = ((Map<?, ?>) f.get(whiteNoise(detail))).get(vp.getCurrentItem());
            for (int i = 0; i < vp.getChildCount(); i++) {
                View c = vp.getChildAt(i);
                if (c instanceof RecyclerView && adapter != null && ((RecyclerView) c).getAdapter() == adapter) return (RecyclerView) c;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static ViewPager pager(Activity detail) {
        return whiteNoise(detail).requireView().findViewById(R.id.vp_data_viewpager);
    }

    private static View tile(RecyclerView rv, int i) {
        // The tile must be laid out; a null view holder fails with NullPointerException.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static TextView name(RecyclerView rv, int i) {
        return tile(rv, i).findViewById(R.id.tvName);
    }

    private static View row(RecyclerView rv, int i) {
        // Runs 100 ms first so pending adapter updates and layout land; called inside until
        // lambdas, each poll gets that run.
        run(100);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static int res(Activity a, int id) {
        return res(a.findViewById(id));
    }

    private static int res(View v) {
        // The resource id the ImageView's drawable was inflated from, read through Robolectric's
        // drawable shadow; the view must be an ImageView.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static void click(Activity a, int id) {
        // Every click is followed by 300 ms, enough for the state the next assertion reads.
        a.findViewById(id).performClick();
        run(300);
    }

    /** The popup shown last over the activity (the XPopup stand-in adds it to the decor view). */
    private static BasePopupView popup(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View c = decor.getChildAt(i);
            if (c instanceof BasePopupView && ((BasePopupView) c).isShow()) return (BasePopupView) c;
        }
        return null;
    }

    /** Opens the timer popup, chooses a row and confirms. */
    private static void timer(Activity detail, String choice) {
        // The timer popup has one label picker; the chosen row is confirmed and given 100 ms to
        // apply.
        click(detail, R.id.iv_time);
        BasePopupView p = popup(detail);
        pick(p.findViewById(R.id.pickerLable), choice);
        p.findViewById(R.id.tvConfirm).performClick();
        run(100);
    }

    private static void pick(NumberPickerView picker, String text) {
        // Tries each value from min to max, stopping when the shown text matches; if none matches,
        // the test fails and the picker is left on its last value.
        for (int v = picker.getMinValue(); v <= picker.getMaxValue(); v++) {
            picker.setValue(v);
            if (text.equals(picker.getContentByCurrValue())) return;
        }
        fail("no row " + text);
    }

    // ---- time ----

    private static void reset(Class<?> cls, String field) throws Exception {
        // Only static fields: the null target on set works only for them.
        Field f = cls.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Moves the app's clock on (timers), running what falls due. */
    private static void idle(Duration d) {
        // Advances only the looper clock, so a 15-minute timer fires at once with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }
}
