/*
 * Robolectric tests that drive MainActivity and its Home and My tabs end to end against a
 * StubServer started once for the class. Each test signs in through the real Api, stores the user
 * and token in UserDataCache, and opens the screen through open(user). It then waits in until()
 * for server answers and reads the tab views. The one server, the UserDataCache singleton, App's
 * static fields, system properties and Rx's scheduler are shared between tests. Tests that change
 * them restore them in finally blocks, and setUp clears the cache.
 */
package com.zalvinix.slble.activity.one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.App;
import com.zalvinix.slble.ExitTrap;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.fragment.main.HomeFragment;
import com.zalvinix.slble.activity.one.fragment.main.MyFragment;
import com.zalvinix.slble.activity.one.login.LoginCodeActivity;
import com.zalvinix.slble.activity.one.real.LastRealActivity;
import com.zalvinix.slble.activity.one.real.RealChartActivity;
import com.zalvinix.slble.activity.one.remind.ThreeRemindActivity;
import com.zalvinix.slble.activity.one.user.FeedActivity;
import com.zalvinix.slble.activity.one.user.PersonInfoActivity;
import com.zalvinix.slble.activity.one.user.QAActivity;
import com.zalvinix.slble.activity.one.user.SleepTimeActivity;
import com.zalvinix.slble.activity.one.user.bloodoxygen.BloodOxygenActivity;
import com.zalvinix.slble.activity.one.user.bloodpressure.BloodPressureActivity;
import com.zalvinix.slble.activity.one.user.bloodsugar.BloodSugarActivity;
import com.zalvinix.slble.activity.one.user.temparture.BodyTemperatureActivity;
import com.zalvinix.slble.activity.one.user.weight.WeightActivity;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.home.ReportPreview;
import com.zalvinix.slble.model.http.request.AddBindRequest;
import com.zalvinix.slble.model.http.request.DeleteBindRequest;
import com.zalvinix.slble.model.http.request.InitPasswordRequest;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.service.AlarmReceiver;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The jobs of the main screen and its Home and My tabs, from MainActivity opened (behind the
 * signature check) with a signed-in user, against the REST stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Base URL of the class-wide server. It is written back to api.host before each test because
     * one test points api.host elsewhere.
     */
    private static String host;
    private App app;
    /**
     * Kept so that tearDown can take the screen through pause, stop and destroy, and so helpers
     * can reach its views.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Every ApiService request is pointed at App.getBaseUrl(0) as it reads api.host then.
        host = "http://127.0.0.1:" + StubServer.start(0).port();
    }

    @Before
    public void setUp() {
        // Reset every test, because newerVersionShowsUpdatePopupOnceAndHandsTheUrlToTheDownload
        // points api.host at a second server for a while.
        System.setProperty("api.host", host);
        app = (App) RuntimeEnvironment.getApplication();
        // Drops any user, token, bed or cached answer left by an earlier test.
        UserDataCache.getInstance().clean();
        // Location and Bluetooth scan/connect permissions are granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the screen through the rest of its lifecycle so its polls and subscriptions
            // stop.
            controller.pause().stop().destroy();
        }
        // Drains callbacks posted during destroy so they do not run inside the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchAndWifiModeLeavesOnlyRemote() throws Exception {
        MainActivity a = open(login("13800138000", "123456"));
        // Waits for the selected bed's info before tapping, so the start-up work does not change
        // the tabs afterwards.
        until(() -> UserDataCache.getInstance().getSelectInfo() != null);
        click(a.mMy);
        // Pager index per tab as asserted here: Home 0, Report 1, Remote 2, My 3.
        assertEquals(3, a.vpMain.getCurrentItem());
        assertEquals(0xFF63A7D9, a.mMy.getCurrentTextColor());
        assertEquals(0x99000000, a.mHome.getCurrentTextColor());
        click(a.mReport);
        assertEquals(1, a.vpMain.getCurrentItem());
        click(a.mRemote);
        assertEquals(2, a.vpMain.getCurrentItem());
        click(a.mHome);
        assertEquals(0, a.vpMain.getCurrentItem());

        // isWifi is set directly and event 1141 makes the screen apply it. Home and Report are
        // then hidden and the pager moves to Remote (2).
        App.getApp().isWifi = true;
        EventBusUtils.sendEvent(new BaseEvent<>(1141, ""));
        idle();
        assertEquals(View.GONE, a.mHome.getVisibility());
        assertEquals(View.GONE, a.mReport.getVisibility());
        assertEquals(View.VISIBLE, a.mRemote.getVisibility());
        assertEquals(2, a.vpMain.getCurrentItem());
    }

    @Test
    public void startUpRefreshesTokenCachesAlarmsAndPicksBleForAKspsbedBed() throws Exception {
        UserInfo user = login("13800138000", "123456");
        MainActivity a = open(user);
        String today = new DateTime().toString("yyyy-MM-dd");
        // The refresh date becomes today once the start-up token refresh has answered.
        until(() -> today.equals(UserDataCache.getInstance().getFreshTokenDate()));
        // The stored token must differ from the one login returned, showing it was replaced.
        assertFalse(user.token.equals(UserDataCache.getInstance().getToken()));
        assertEquals("13800138000", UserDataCache.getInstance().getLastAccount());
        until(() -> UserDataCache.getInstance().getAlarms() != null && !UserDataCache.getInstance().getAlarms().isEmpty());
        boolean found = false;
        for (AlarmInfo alarm : UserDataCache.getInstance().getAlarms()) {
            // |= keeps found true once any cached alarm has this cron.
            found |= "0 30 6 ? * 2,3,4,5,6".equals(alarm.cron);
        }
        assertTrue(found);
        // A KSPSBED bed is expected to end up as the Bluetooth device, with App.deviceID set to
        // the same id.
        until(() -> "KSPSBED0001".equals(UserDataCache.getInstance().getBleDeviceName()));
        assertEquals("KSPSBED0001", App.deviceID);
        assertFalse(App.getApp().isWifi);
        assertEquals(View.VISIBLE, a.mHome.getVisibility());
        assertEquals(View.VISIBLE, a.mReport.getVisibility());
        until(() -> UserDataCache.getInstance().getAppVersionInfo() != null);
        idle();
        // The default server reports the same version as this app, so no update popup may appear.
        assertNull("the server's version is this one", find(decor(), "发现新版本 V1.0.8"));
    }

    @Test
    public void refusedTokenBringsTheReloginPopup() throws Exception {
        UserInfo user = login("13800138000", "123456");
        user.token = "refused";
        MainActivity a = open(user);
        until(() -> find(decor(), "登录已过期，请重新登录") != null);
        assertNotNull(find(decor(), "温馨提示"));
        ((View) find(decor(), "登录已过期，请重新登录").getParent()).findViewById(R.id.tvConfirm).performClick();
        idle();
        assertNull(UserDataCache.getInstance().getUser());
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newerVersionShowsUpdatePopupOnceAndHandsTheUrlToTheDownload() throws Exception {
        // A server whose latest Android version is newer than this app's 1.0.8.
        String seed = new String(Files.readAllBytes(new File("stubs/stubserver/seed.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"version\": \"1.0.8\"", "\"version\": \"1.0.9\"")
                .replace("\"download_address\": \"\"", "\"download_address\": \"http://127.0.0.1/slble-1.0.9.apk\"");
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        // Set only around this start() call, so later servers use the default seed.
        System.setProperty("stub.seed", file.getPath());
        StubServer newer = StubServer.start(0);
        System.clearProperty("stub.seed");
        // The app's requests now go to the newer server; the finally block points them back and
        // stops it.
        System.setProperty("api.host", "http://127.0.0.1:" + newer.port());
        try {
            open(login("13800138000", "123456"));
            until(() -> find(decor(), "发现新版本 V1.0.9") != null);
            // Exactly one popup, even though more than one version check may have answered.
            assertEquals(1, count(decor(), "发现新版本 V1.0.9"));
            ((View) find(decor(), "发现新版本 V1.0.9").getParent()).findViewById(R.id.tvConfirm).performClick();
            idle();
            DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
            // Confirm hands exactly one request, with the server's download address, to
            // DownloadManager.
            assertEquals(1, shadowOf(dm).getRequestCount());
            assertEquals("http://127.0.0.1/slble-1.0.9.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
            assertNull(find(decor(), "发现新版本 V1.0.9"));

            // Every resume checks the version again, but the popup comes once per screen.
            UserDataCache.getInstance().setAppVersionInfo(null);
            // Pausing and resuming triggers another version check on the same screen.
            controller.pause().resume();
            until(() -> UserDataCache.getInstance().getAppVersionInfo() != null);
            idle();
            assertNull(find(decor(), "发现新版本 V1.0.9"));
        } finally {
            System.setProperty("api.host", host);
            newer.stop();
        }
    }

    @Test
    public void noSelectedBedClearsTheStoredOneAndHomeShowsExampleFigures() throws Exception {
        UserInfo user = loginUser2();
        // Unbinds first so user 2 has no bed, whatever earlier tests did. A stale Bluetooth name
        // and deviceID are then stored to show that start-up clears them.
        Api.getInstance().deleteBindBed(unbind(user.id, "KSWF08D0001")).blockingFirst();
        UserDataCache.getInstance().setBleDeviceName("KSPSBED0001");
        App.deviceID = "KSPSBED0001";
        MainActivity a = open(user);
        until(() -> "".equals(UserDataCache.getInstance().getBleDeviceName()) && "".equals(App.deviceID));
        assertFalse(App.getApp().isWifi);
        assertNull(UserDataCache.getInstance().getSelectInfo());
        // With no bed, Home shows fixed example figures and the example marker.
        until(() -> "74".equals(home(R.id.tvHeartRightNum)));
        assertEquals("17", home(R.id.tvBreathRightNum));
        assertEquals("121/90", home(R.id.tvBleedRightNum));
        assertEquals("8", home(R.id.tvMoveRightNum));
        assertEquals("76", home(R.id.tvHeartLeftNum));
        assertEquals("122/90", home(R.id.tvBleedLeftNum));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.ivExample).getVisibility());
        // A status poll for the old bed may still answer; the next poll sees no bed.
        until(() -> "床未连接".equals(home(R.id.tvStatus)));
        click(a.mMy);
        assertEquals("点击“+”连接智能床", my(R.id.bedName));
        assertEquals(View.VISIBLE, page(3).findViewById(R.id.addBedImg).getVisibility());
    }

    @Test
    public void anotherBedGoesWifiAndLeavesOnlyRemote() throws Exception {
        UserInfo user = loginUser2();
        // Binds a bed whose id is not KSPSBED. The finally block unbinds it so other tests see
        // user 2 without a bed.
        assertTrue(Api.getInstance().addBind(bind(user.id, "KSWF08D0001")).blockingFirst().isSuccess());
        try {
            MainActivity a = open(user);
            // This bed turns wifi mode on, so the Bluetooth name stays empty and only the Remote
            // tab remains.
            until(() -> App.getApp().isWifi);
            assertEquals("", UserDataCache.getInstance().getBleDeviceName());
            assertEquals("KSWF08D0001", UserDataCache.getInstance().getSelectInfo().bed_info.device_id);
            idle();
            assertEquals(View.GONE, a.mHome.getVisibility());
            assertEquals(View.GONE, a.mReport.getVisibility());
            assertEquals(2, a.vpMain.getCurrentItem());
            click(a.mMy);
            assertEquals("ID:KSWF08D0001", my(R.id.bedName));
            // In wifi mode, My hides the status and the sleep link.
            assertEquals(View.INVISIBLE, page(3).findViewById(R.id.statusView).getVisibility());
            assertEquals(View.GONE, page(3).findViewById(R.id.llSleep).getVisibility());
        } finally {
            Api.getInstance().deleteBindBed(unbind(user.id, "KSWF08D0001")).blockingFirst();
        }
    }

    @Test
    public void bedOnlineStatusIsPolledEveryFiveSeconds() throws Exception {
        MainActivity a = open(login("13800138000", "123456"));
        until(() -> "床在线".equals(home(R.id.tvStatus)));
        click(a.mMy);
        until(() -> "在线".equals(my(R.id.bedStatus)));
        assertEquals("ID:KSPSBED0001", my(R.id.bedName));
        try {
            // Flips the server's online flag. The five-second poll picks it up within until()'s 20
            // s.
            setOnline(0);
            until(() -> "离线".equals(my(R.id.bedStatus)) && "床离线".equals(home(R.id.tvStatus)));
        } finally {
            // Restores the flag that later tests expect.
            setOnline(1);
        }
    }

    @Test
    public void homeShowsRecentAveragesFromPreviousData() throws Exception {
        UserInfo user = login("13800138000", "123456");
        // Recomputes the expected averages from the same endpoint the screen uses. Days with hr 0
        // are skipped, and integer division truncates: hr 70 and 73 over 2 days gives 143 / 2 =
        // 71.
        int day = 0, hr = 0, br = 0, high = 0, low = 0, time = 0;
        for (LastRealTimeData d : Api.getInstance().getLastRealTime(user.id).blockingFirst().data) {
            if (d.hr != 0) {
                day++;
                hr += d.hr;
                br += d.br;
                time += d.time;
                // bm is "high/low", so the halves are summed separately.
                high += Integer.parseInt(d.bm.split("/")[0]);
                low += Integer.parseInt(d.bm.split("/")[1]);
            }
        }
        // Guards the divisions below and shows the seed has data to average.
        assertTrue(day > 0);
        String heart = String.valueOf(hr / day);
        open(user);
        until(() -> heart.equals(home(R.id.tvHeartRightNum)));
        assertEquals(String.valueOf(br / day), home(R.id.tvBreathRightNum));
        assertEquals(high / day + "/" + low / day, home(R.id.tvBleedRightNum));
        assertEquals(String.valueOf(time / day), home(R.id.tvMoveRightNum));
        assertEquals(View.INVISIBLE, page(0).findViewById(R.id.ivExample).getVisibility());
    }

    @Test
    public void homeDiaryBannerShowsTheLatestEntryOfEachKind() throws Exception {
        open(login("13800138000", "123456"));
        // page(0) throws until the tab exists; until treats that as not ready yet.
        until(() -> page(0) != null && find(page(0), "71.5") != null);
        assertNotNull("blood sugar, two days old", find(page(0), "5.6"));
    }

    @Test
    public void homeFillsLastNightFromThePreviewAndOpensItsLinks() throws Exception {
        MainActivity a = open(login("13800138000", "123456"));
        until(() -> "KSPSBED0001".equals(UserDataCache.getInstance().getBleDeviceName()) && page(0) != null);
        ReportPreview preview = new ReportPreview();
        // Yesterday's date, so the preview counts as last night.
        preview.date = new DateTime().minusDays(1).toString("yyyy-MM-dd");
        preview.sleep_quality = 86;
        preview.heartAverage = 61;
        preview.breatheAverage = 15;
        preview.previewTip = "深睡充足";
        // Posted straight to EventBus, without the server.
        EventBus.getDefault().post(preview);
        idle();
        assertEquals("86", home(R.id.sleepMark));
        assertEquals("61", home(R.id.sleepAvgHeart));
        assertEquals("15", home(R.id.sleepAvgBreath));
        // The tip is shown with a trailing space, and the comparison is exact.
        assertEquals("深睡充足 ", home(R.id.tvSleepTip));
        // Event 1010 with the same date resets the card to "--" and the default tip.
        EventBusUtils.sendEvent(new BaseEvent<>(1010, preview.date));
        idle();
        assertEquals("--", home(R.id.sleepMark));
        assertEquals("智能优睡，呵护健康", home(R.id.tvSleepTip));

        // Tapping the tip switches to the Report tab (1).
        click(page(0).findViewById(R.id.tvSleepTip));
        assertEquals(1, a.vpMain.getCurrentItem());
        click(a.mHome);
        click(page(0).findViewById(R.id.llGoReal));
        Intent real = shadowOf(app).getNextStartedActivity();
        assertEquals(RealChartActivity.class.getName(), real.getComponent().getClassName());
        assertEquals("KSPSBED0001", real.getStringExtra("data"));
        // Waits for real figures so that the llGoLast intent carries data, which must be a JSON
        // array of objects.
        until(() -> page(0).findViewById(R.id.ivExample).getVisibility() == View.INVISIBLE && !"--".equals(home(R.id.tvHeartRightNum)));
        click(page(0).findViewById(R.id.llGoLast));
        Intent last = shadowOf(app).getNextStartedActivity();
        assertEquals(LastRealActivity.class.getName(), last.getComponent().getClassName());
        assertTrue(last.getStringExtra("lastData").startsWith("[{"));

        Class<?>[] diary = {BloodSugarActivity.class, WeightActivity.class, BloodOxygenActivity.class,
                BloodPressureActivity.class, BodyTemperatureActivity.class};
        Banner<?, ?> banner = page(0).findViewById(R.id.banner);
        for (int i = 0; i < diary.length; i++) {
            // The banner loops, so item i sits at getStartPosition() + i. Moving without animation
            // lets its card be found right after idle.
            banner.setCurrentItem(banner.getStartPosition() + i, false);
            idle();
            // ViewPager2's first child is its internal RecyclerView, where the card's holder is
            // looked up by adapter position.
            RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
            View card = pages.findViewHolderForAdapterPosition(banner.getStartPosition() + i).itemView;
            assertEquals("记录" + new String[]{"血糖", "体重", "血氧", "血压", "体温"}[i], ((TextView) card.findViewById(R.id.tvDiaryName)).getText().toString());
            click(card);
            assertEquals(diary[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void myShowsProfileAndBedAndOpensItsSixLinks() throws Exception {
        MainActivity a = open(login("13800138000", "123456"));
        until(() -> UserDataCache.getInstance().getSelectInfo() != null);
        click(a.mMy);
        assertEquals("张三", my(R.id.tvName));
        // The phone number is shown with its middle four digits masked.
        assertEquals("138****8000", my(R.id.tvPhone));
        assertEquals("ID:KSPSBED0001", my(R.id.bedName));
        assertEquals(View.VISIBLE, page(3).findViewById(R.id.mDeleteV).getVisibility());
        // links and screens are paired by index.
        int[] links = {R.id.llPerson, R.id.llSleep, R.id.llCare, R.id.llRecord, R.id.llVideo, R.id.llSet};
        Class<?>[] screens = {PersonInfoActivity.class, SleepTimeActivity.class, ThreeRemindActivity.class,
                FeedActivity.class, QAActivity.class, SetActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(page(3).findViewById(links[i]));
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void addBedSwitchesToRemote() throws Exception {
        UserInfo user = loginUser2();
        MainActivity a = open(user);
        // Waits until the start-up token refresh has answered, so start-up is done before the
        // taps.
        until(() -> UserDataCache.getInstance().getFreshTokenDate() != null);
        click(a.mMy);
        click(page(3).findViewById(R.id.addBedImg));
        // Adding a bed switches to the Remote tab (2).
        assertEquals(2, a.vpMain.getCurrentItem());
    }

    @Test
    public void deleteBedUnbindsItAfterConfirmAndClearsTheCard() throws Exception {
        UserInfo user = loginUser2();
        assertTrue(Api.getInstance().addBind(bind(user.id, "KSPSBED0099")).blockingFirst().isSuccess());
        // The 5-second online poll runs on this clock, so no answer for the deleted bed can land after the delete.
        TestScheduler clock = new TestScheduler();
        // Every Rx user of the computation scheduler gets this clock until reset() in the finally
        // block.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            MainActivity a = open(user);
            until(() -> "KSPSBED0099".equals(UserDataCache.getInstance().getBleDeviceName()));
            // Advancing five seconds fires one online poll for the new bed.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            until(() -> "床在线".equals(home(R.id.tvStatus)));
            click(a.mMy);
            assertEquals("ID:KSPSBED0099", my(R.id.bedName));
            click(page(3).findViewById(R.id.mDeleteV));
            View ask = find(decor(), "是否确定删除智能床？");
            assertNotNull(ask);
            ((View) ask.getParent()).findViewById(R.id.tvConfirm).performClick();
            until(() -> "点击“+”连接智能床".equals(my(R.id.bedName)));
            assertNull(UserDataCache.getInstance().getSelectInfo());
            assertEquals("", UserDataCache.getInstance().getBleDeviceName());
            assertEquals("未连接", my(R.id.bedStatus));
            assertEquals("床未连接", home(R.id.tvStatus));
            // The server must also report no selected bed after the delete.
            assertNull(Api.getInstance().getSelectInfo(user.id).blockingFirst().data);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        // Needed so the second Back throws an Exit instead of ending the JVM.
        ExitTrap.install();
        MainActivity a = open(login("13800138000", "123456"));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only shows a toast.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the second Back did not leave");
        } catch (ExitTrap.Exit e) {
            // The app leaves with exit status 0.
            assertEquals(0, e.status);
        }
    }

    @Test
    public void cancellingTheSleepTimerDisarmsItsFallbackAlarm() throws Exception {
        open(login("13800138000", "123456"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Event 2005 with 600000 ms arms one alarm aimed at AlarmReceiver; event 2006 cancels it.
        EventBusUtils.sendEvent(new BaseEvent<>(2005, 600000L));
        idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        EventBusUtils.sendEvent(new BaseEvent<>(2006, ""));
        idle();
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // When the alarm does fire, the music screens hear that the timer ended.
        Ends ends = new Ends();
        EventBus.getDefault().register(ends);
        // The receiver is invoked directly, as if the alarm had fired.
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        EventBus.getDefault().unregister(ends);
        // Exactly one 2009 event, the code Ends counts.
        assertEquals(1, ends.count);
    }

    public static class Ends {
        /**
         * Number of BaseEvents with code 2009 heard while registered.
         */
        int count;

        @Subscribe
        public void on(BaseEvent event) {
            if (event.getCode() == 2009) {
                count++;
            }
        }
    }

    // ---- helpers ----

    private static UserInfo login(String phone, String password) {
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        // The password is sent RSA-encrypted with encrypt_flag set.
        r.password = RSAUtil.encrypt2(password);
        r.encrypt_flag = true;
        r.app_id = 4;
        BaseRespose<UserInfo> res = Api.getInstance().loginByPassword(r).blockingFirst();
        // On failure the server's message becomes the assertion text.
        assertTrue(res.msg, res.isSuccess());
        return res.data;
    }

    /** 13800138001 has neither password nor bed in the seed; it gets a password here. */
    private static UserInfo loginUser2() {
        InitPasswordRequest r = new InitPasswordRequest();
        r.id = 2;
        r.password = "222222";
        // The answer is ignored, so calling this again just sets the same password.
        Api.getInstance().initPassword(r).blockingFirst();
        return login("13800138001", "222222");
    }

    private static AddBindRequest bind(int userId, String deviceId) {
        AddBindRequest r = new AddBindRequest();
        r.user_id = userId;
        r.device_id = deviceId;
        return r;
    }

    private static DeleteBindRequest unbind(int userId, String deviceId) {
        DeleteBindRequest r = new DeleteBindRequest();
        r.user_id = userId;
        r.device_id = deviceId;
        return r;
    }

    private static void setOnline(int online) {
        Map<String, Object> p = new HashMap<>();
        p.put("device_id", "KSPSBED0001");
        p.put("online", online);
        assertTrue(Api.getInstance().setTypeOrCMD(p).blockingFirst().isSuccess());
    }

    private MainActivity open(UserInfo user) {
        // The user and token are stored before opening because the screen reads them as it starts.
        UserDataCache.getInstance().setUser(user);
        UserDataCache.getInstance().saveToken(user.token);
        controller = Host.open(MainActivity.class);
        return controller.get();
    }

    private View decor() {
        return controller.get().getWindow().getDecorView();
    }

    /** The view of tab i: 0 Home, 3 My. */
    private View page(int i) {
        // Any index other than 0 picks MyFragment.
        Class<?> type = i == 0 ? HomeFragment.class : MyFragment.class;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Thrown until the tab's fragment exists; until() counts it as not yet.
        throw new IllegalStateException("no tab " + i + " yet");
    }

    private String home(int id) {
        return ((TextView) page(0).findViewById(id)).getText().toString();
    }

    private String my(int id) {
        return ((TextView) page(3).findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idle runs the work the click posted before the test reads the views.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's requests come back, until the condition holds (at most 20 s). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            // idleFor moves Robolectric's clock so timed tasks such as polls run. The sleep below
            // gives real threads, such as HTTP answers, time to arrive; 400 sleeps of 50 ms make
            // the 20 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                // views or data not there yet
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    private static TextView find(View view, String text) {
        List<TextView> all = new ArrayList<>();
        collect(view, text, all);
        // The first match in depth-first order, or null if there is none.
        return all.isEmpty() ? null : all.get(0);
    }

    private static int count(View view, String text) {
        List<TextView> all = new ArrayList<>();
        collect(view, text, all);
        return all.size();
    }

    private static void collect(View view, String text, List<TextView> into) {
        // Hidden views match as well, so count sees every popup still in the tree.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, into);
            }
        }
    }
}
