/*
 * Robolectric tests that drive the snore screens and SnoreAndDurationService end to end. setUp
 * clears the two cache singletons, starts a new StubServer and points api.host at it, grants
 * location and Bluetooth, then starts BedStub and registers Seen on EventBus; tearDown undoes
 * these and restores the earlier api.host. Tests sign in with login, open screens with open, then
 * read results back from the server (antiSnore, stored, a repeated login) or from the events Seen
 * collected. Mic feeds a sine tone through ShadowAudioRecord, so the service's recorded windows
 * and their uploads can be checked.
 */
package com.zalvinix.slble.activity.one.snore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvinix.slble.RealTime.run;
import static com.zalvinix.slble.RealTime.until;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.fragment.main.RemoteFragment;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.api.MusicApi;
import com.zalvinix.slble.cache.SnoreDataCache;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.service.SnoreAndDurationService;
import com.zalvinix.slble.util.CommonUtils;

import butterknife.internal.DebouncingOnClickListener;
import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import bedstub.Bed;
import bedstub.BedStub;
import stubserver.StubServer;

/**
 * The snore jobs against a fresh REST stand-in per test (every request follows api.host) and the bed
 * stand-in: first-time sensitivity, the level on the monitor screen, overnight monitoring with a
 * microphone fed through ShadowAudioRecord, and the BLE bed's smart-snore settings. The test plays the
 * host's part for the service: it creates it, hands its binder to bindService and delivers the start.
 */
@RunWith(RobolectricTestRunner.class)
public class SnoreTest {
    /**
     * Recording, notification and media-read permissions, granted only in tests that must get past
     * the permission dialog.
     */
    private static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO};
    private StubServer server;
    private String host;
    /**
     * Registered in setUp and unregistered in tearDown.
     */
    private final Seen seen = new Seen();
    /**
     * Controllers of the screens opened through open; tearDown destroys each one that is not
     * already destroyed.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by the overnight test; tearDown destroys it when present.
     */
    private ServiceController<SnoreAndDurationService> service;

    /** Event codes and strings that went over EventBus. */
    public static class Seen {
        /**
         * Events can be posted from other threads, so both lists are synchronized. Iterating them
         * still needs the list's lock, as count takes.
         */
        final List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
        final List<String> strings = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(BaseEvent e) {
            codes.add(e.getCode());
        }

        @Subscribe
        public void on(String s) {
            strings.add(s);
        }
    }

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{UserDataCache.class, SnoreDataCache.class}) {
            // Clears each static "instance" field by reflection, so the next getInstance builds a
            // cache with no user, token or config from an earlier test.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 lets the server take any free port, which port() reports.
        server = StubServer.start(0);
        // The earlier value is kept so that tearDown can restore it.
        host = System.getProperty("api.host");
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The adapter reports Bluetooth as on for the screens that check it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // ButterKnife's bound clicks stay off for the JVM if a test elsewhere ended before its re-enable ran.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        BedStub.start();
        EventBus.getDefault().register(seen);
    }

    @After
    public void tearDown() {
        // Stops any playback so that a track does not outlive the test.
        StarrySky.with().stopMusic();
        if (service != null) {
            service.destroy();
        }
        for (ActivityController<?> c : opened) {
            // A screen that finished itself may already be destroyed, and it is then skipped.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        ShadowAudioRecord.clearSource();
        BedStub.stop();
        EventBus.getDefault().unregister(seen);
        run(100);
        // An unset property is cleared instead of restored, since System.setProperty rejects a
        // null value.
        if (host == null) {
            System.clearProperty("api.host");
        } else {
            System.setProperty("api.host", host);
        }
        // The server stops last, after the screens, service and bed are gone.
        server.stop();
    }

    @Test
    public void firstTimeSensitivityIsSavedThenTheMonitorOpens() {
        // This account's smart-snore entry leads to the first-time sensitivity screen.
        login("13800138002", "abc123");
        MainActivity main = open(MainActivity.class, null);
        run(1500);
        main.findViewById(R.id.mRemote).performClick();
        run(1500);
        // Drains every intent recorded so far, so the next read after the click sees only what
        // that click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the click starts is looked at
        }
        // remote2 reaches the inner fragment that holds the smart-snore rows.
        remote2(main).requireView().findViewById(R.id.rlSmartSnoreWifi).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SnoreSetActivity.class.getName(), next.getComponent().getClassName());

        SnoreSetActivity set = open(SnoreSetActivity.class, next);
        // Waits until the screen has loaded and cached the anti-snore config.
        until(() -> UserDataCache.getInstance().getSnoreAnti() != null, 5000);
        set.findViewById(R.id.btNext).performClick();
        run(1000);
        // With no level chosen, Next starts no screen and does not finish, and the server's level
        // stays 0.
        assertNull(shadowOf(set).getNextStartedActivity());
        assertFalse(set.isFinishing());
        assertEquals(0, antiSnore(3).snore_level);

        set.findViewById(R.id.tvHigh).performClick();
        run(100);
        // Choosing high deselects low.
        assertTrue(set.findViewById(R.id.tvHigh).isSelected());
        assertFalse(set.findViewById(R.id.tvLow).isSelected());
        set.findViewById(R.id.btNext).performClick();
        // With a level chosen, Next saves it, finishes and opens the monitor screen.
        until(set::isFinishing, 5000);
        run(200);
        assertEquals(SnoreSleepCircleActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        SnoreAnti stored = antiSnore(3);
        // The server now holds level 3 for high, with snore_level_first set to 1.
        assertEquals(3, stored.snore_level);
        assertEquals(1, stored.snore_level_first);
    }

    @Test
    public void levelChangedOnTheMonitorIsSavedAndReread() {
        login("13800138002", "abc123");
        Activity circle = open(SnoreSleepCircleActivity.class, null);
        until(() -> UserDataCache.getInstance().getSnoreAnti() != null, 5000);
        // Counts event 1144 before the change, so the check below proves the save posts exactly
        // one more.
        int reloads = count(1144);

        circle.findViewById(R.id.ivLevel).performClick();
        run(300);
        NumberPickerView picker = circle.getWindow().getDecorView().findViewById(R.id.npLevel);
        // The picker opens at value 4 for this account.
        assertEquals(4, picker.getValue());
        // NumberPickerView's own setter; the value 1 set here is saved as level 2 below.
        picker.setValue(1);
        circle.getWindow().getDecorView().findViewById(R.id.tvConfirm).performClick();
        until(() -> UserDataCache.getInstance().getSnoreAnti().snore_level == 2, 5000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(reloads + 1, count(1144));
        assertEquals(2, antiSnore(3).snore_level);
        // The time percentage read from the server matches the cached one.
        assertEquals(UserDataCache.getInstance().getSnoreAnti().snore_level_time_percentage,
                antiSnore(3).snore_level_time_percentage);

        run(300);
        circle.findViewById(R.id.ivLevel).performClick();
        run(300);
        picker = circle.getWindow().getDecorView().findViewById(R.id.npLevel);
        // Reopened, the picker starts from the saved value 1.
        assertEquals(1, picker.getValue());
    }

    @Test
    public void startAsksForTheRecordingPermissionsFirst() {
        login("13800138002", "abc123");
        Activity circle = open(SnoreSleepCircleActivity.class, null);
        until(() -> UserDataCache.getInstance().getSnoreAnti() != null, 5000);
        View decor = circle.getWindow().getDecorView();

        circle.findViewById(R.id.btStart).performClick();
        run(300);
        // Without audio permissions, Start first shows a dialog explaining the permissions.
        assertEquals("权限说明", ((TextView) decor.findViewById(R.id.tvTitle)).getText().toString());
        decor.findViewById(R.id.tvConfirm).performClick();
        run(300);
        // Confirming while the permissions stay denied gives a toast that names recording. It
        // shows no reminder with btNext and starts no service.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("录音"));
        assertNull(decor.findViewById(R.id.btNext));
        assertNull(shadowOf(app()).peekNextStartedService());

        shadowOf(app()).grantPermissions(AUDIO);
        circle.findViewById(R.id.btStart).performClick();
        run(300);
        // Once the permissions are granted, Start goes straight to the reminder that holds btNext.
        assertNotNull("no reminder after the grant", decor.findViewById(R.id.btNext));
    }

    @Test
    public void overnightMonitoringRecordsUploadsEveryTenMinutesAndStops() {
        // The monitor's ball turns forever; with vsyncs on demand each frame asks for the next at once and the
        // looper never goes idle. Paused, the choreographer draws a frame only when the clock passes the next vsync.
        ShadowChoreographer.setPaused(true);
        // Granted up front so that Start skips the denied path.
        shadowOf(app()).grantPermissions(AUDIO);
        UserInfo user = login("13800138002", "abc123");
        // Caches the select info the server returns for this user before the monitor opens.
        UserDataCache.getInstance().setSelectInfo(Api.getInstance().getSelectInfo(user.id).blockingFirst().data);
        Mic mic = new Mic();
        // Every AudioRecord the service makes reads from this one Mic.
        ShadowAudioRecord.setSourceProvider(record -> mic);
        SongInfo song = new SongInfo();
        song.setSongId("1");
        song.setSongUrl("http://127.0.0.1:1/none.mp3");
        song.setDuration(600000);
        // A track must be playing so that the test can see that starting the monitor stops the
        // music.
        StarrySky.with().playMusic(Collections.singletonList(song), 0);
        run(300);
        assertTrue(StarrySky.with().isPlaying());

        SnoreSleepCircleActivity circle = open(SnoreSleepCircleActivity.class, null);
        until(() -> UserDataCache.getInstance().getSnoreAnti() != null, 5000);
        View decor = circle.getWindow().getDecorView();
        // The test creates the service itself. Its binder is registered so the activity's
        // bindService connects to this instance.
        service = Robolectric.buildService(SnoreAndDurationService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), SnoreAndDurationService.class), service.get().onBind(null));

        circle.findViewById(R.id.btStart).performClick();
        run(300);
        decor.findViewById(R.id.tvConfirm).performClick();
        run(300);
        // Confirming the dialog has already stopped the music.
        assertFalse(StarrySky.with().isPlaying());
        decor.findViewById(R.id.btNext).performClick();
        run(300);
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(SnoreAndDurationService.class.getName(), start.getComponent().getClassName());
        assertEquals(1, shadowOf(app()).getBoundServiceConnections().size());
        assertEquals("我要起床", ((TextView) circle.findViewById(R.id.btStart)).getText().toString());
        // The start the activity asked for is delivered by hand, with flags 0 and start id 1.
        service.withIntent(start).startCommand(0, 1);
        // Starting posts event 1142 on EventBus.
        assertTrue(seen.codes.contains(1142));
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        // Recording in the background needs the microphone among the foreground service's types.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                service.get().getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);

        TextView slept = circle.findViewById(R.id.tvSleepTimeDetail);
        // Waits for the elapsed-sleep label and at least five mic reads, about 4.5 s of real time
        // at 900 ms per read.
        until(() -> slept.getText().toString().startsWith("已经睡了") && mic.reads.get() >= 5, 10000);
        run(2000);
        // Ten minutes of main-looper time reach the periodic upload, while the mic keeps reading
        // in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        until(() -> stored().size() > 0, 5000);
        int first = stored().size();
        // The first upload must hold at least two windows.
        assertTrue("windows in the ten-minute upload: " + first, first >= 2);
        for (JsonElement e : stored()) {
            JsonObject w = e.getAsJsonObject();
            // At amplitude 50 each window is expected at 30.93 dB within 0.3 and not snoring. Each
            // spans 6 between start_date and end_date and carries the fixed device id and user 3.
            assertEquals(30.93, w.get("decibel").getAsDouble(), 0.3);
            assertEquals(0, w.get("is_snoring").getAsInt());
            assertEquals(6, w.get("end_date").getAsInt() - w.get("start_date").getAsInt());
            assertEquals("KSWF08D0002", w.get("device_id").getAsString());
            assertEquals(3, w.get("user_id").getAsInt());
        }

        // Raising the amplitude to 8000 and waiting for four more reads puts loud windows into the
        // final upload.
        mic.amplitude = 8000;
        int before = mic.reads.get();
        until(() -> mic.reads.get() >= before + 4, 10000);
        run(3000);
        // The same button now ends monitoring.
        circle.findViewById(R.id.btStart).performClick();
        until(circle::isFinishing, 8000);
        run(200);
        assertTrue(seen.codes.contains(1145));
        // Too short a night gives the toast that no report is made under 3 hours.
        assertEquals("睡眠时长不足3小时，不能生成睡眠报告哦", ShadowToast.getTextOfLatestToast());
        // Stopping unbinds and stops the service and ends its foreground state.
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
        assertEquals(SnoreAndDurationService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        JsonArray all = stored();
        // Windows recorded after the first upload are sent when monitoring stops.
        assertTrue("no final upload", all.size() > first);
        boolean loud = false;
        for (int i = first; i < all.size(); i++) {
            JsonObject w = all.get(i).getAsJsonObject();
            assertEquals(0, w.get("is_snoring").getAsInt());
            // At least one new window must be near 75.05 dB, yet none of them counts as snoring.
            loud |= Math.abs(w.get("decibel").getAsDouble() - 75.05) < 0.3;
        }
        assertTrue("no loud window reached the final upload", loud);
    }

    @Test
    public void smartSnoreOnTheBleBedSavesThroughUpdateInfoAndDemosOnTheBed() {
        login("13800138000", "123456");
        MainActivity main = open(MainActivity.class, null);
        // Waits up to 20 s for the "onNotifySuccess" string on EventBus before the bed is used.
        until(() -> seen.strings.contains("onNotifySuccess"), 20000);
        main.findViewById(R.id.mRemote).performClick();
        run(1500);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // only what the click starts is looked at
        }
        remote2(main).requireView().findViewById(R.id.rlSmartSnore).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SmartSnoreActivity.class.getName(), next.getComponent().getClassName());
        SmartSnoreActivity smart = open(SmartSnoreActivity.class, next);
        View decor = smart.getWindow().getDecorView();
        TextView level = smart.findViewById(R.id.tvLevel);
        // The level row and the height row both start at the same middle setting.
        assertEquals("中", level.getText().toString());
        assertEquals("中", ((TextView) smart.findViewById(R.id.tvHeight)).getText().toString());

        Bed bed = BedStub.ble();
        smart.findViewById(R.id.tvDemo).performClick();
        // Demo drives the BLE bed, and with the middle level its head value becomes 0x2A.
        until(() -> bed.getHead() == 0x2A, 3000);

        smart.findViewById(R.id.llLevel).performClick();
        run(300);
        // tvContent2 picks the option that then shows as the high level.
        decor.findViewById(R.id.tvContent2).performClick();
        decor.findViewById(R.id.tvConfirm).performClick();
        until(() -> "高".equals(level.getText().toString()), 5000);
        // A second sign-in returns the server's user, whose anti_snore_level is now 3.
        assertEquals(3, login("13800138000", "123456").anti_snore_level);
        run(300);
        smart.findViewById(R.id.tvDemo).performClick();
        // After the change, the demo sets 0x3A.
        until(() -> bed.getHead() == 0x3A, 3000);

        // Toggling the switch turns smart snore off, first in the cache and then on the server.
        smart.findViewById(R.id.sbSnore).performClick();
        until(() -> UserDataCache.getInstance().getUser().snore_switch == 0, 5000);
        assertEquals(0, login("13800138000", "123456").snore_switch);
    }

    @Test
    public void interventionShareIsAPercentageOfTheFortyWindowPool() {
        // scienceDivide gives a percentage: 22 of 40 is 55.0, 18 of 40 is 45, and 40 of 40 is 100,
        // which is below 110.
        assertEquals(55.0, CommonUtils.scienceDivide("22", "40"), 0);
        assertTrue(CommonUtils.scienceDivide("18", "40") >= 45);
        assertFalse(CommonUtils.scienceDivide("40", "40") >= 110);
    }

    /** A microphone: a 1 kHz tone at the set amplitude; a 3-second read takes 900 ms, so chunks come about as
     *  fast as the service analyses them (one a second) and a change of amplitude reaches the windows soon. */
    static class Mic implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Volatile because the test changes it while the reading thread uses it.
         */
        volatile double amplitude = 50;
        /**
         * Incremented on the reading thread and polled by the test.
         */
        final AtomicInteger reads = new AtomicInteger();
        /**
         * Sample counter kept across reads, so the tone goes on without a jump between chunks.
         */
        private long n;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Writes 16-bit little-endian samples, two bytes at a time, and leaves an odd final
            // byte as it was. With n over 16000, the 1 kHz sine repeats every 16 samples.
            for (int i = offset; i + 1 < offset + size; i += 2, n++) {
                short s = (short) Math.round(amplitude * Math.sin(2 * Math.PI * 1000 * n / 16000));
                data[i] = (byte) s;
                data[i + 1] = (byte) (s >> 8);
            }
            reads.incrementAndGet();
            try {
                // Each read takes 900 ms of real time.
                Thread.sleep(900);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Reports the whole request as read.
            return size;
        }
    }

    private JsonArray stored() {
        try {
            // Reaches the server's private db by reflection.
            Field f = StubServer.class.getDeclaredField("db");
            f.setAccessible(true);
            JsonObject db = (JsonObject) f.get(server);
            // Copied under the server's lock, so the returned array is a snapshot that later
            // uploads do not change.
            synchronized (server) {
                // Before any upload, the result is an empty array.
                return db.has("snore_data") ? db.getAsJsonArray("snore_data").deepCopy() : new JsonArray();
            }
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Remote2Fragment inside the Remote tab (ViewPager2 tags its pages "f" + item id, and the ids are not positions). */
    private static Fragment remote2(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoteFragment) {
                // Looks the fragment up by container id, which avoids ViewPager2's tags.
                return f.getChildFragmentManager().findFragmentById(R.id.flRemote);
            }
        }
        throw new AssertionError("no RemoteFragment in MainActivity");
    }

    private static SnoreAnti antiSnore(int userId) {
        // The anti-snore config is requested under the user id plus 1000000.
        return MusicApi.getInstance().getAntiSnoreConfByUserId(userId + 1000000).blockingFirst().data;
    }

    private int count(int code) {
        synchronized (seen.codes) {
            // frequency iterates the list, so the list's own lock is held for it.
            return Collections.frequency(seen.codes, code);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Unlike ReportTestKit.start, this does not idle the looper afterwards; tests wait with
        // run or until themselves.
        ActivityController<T> c = Host.open(cls, intent);
        opened.add(c);
        return c.get();
    }

    private static UserInfo login(String phone, String password) {
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        r.password = RSAUtil.encrypt2(password);
        r.encrypt_flag = true;
        r.app_id = 4;
        // Stores the returned user and its token in the cache. Tests also call this again to read
        // back the server's copy of the user.
        UserInfo user = Api.getInstance().loginByPassword(r).blockingFirst().data;
        UserDataCache.getInstance().setUser(user);
        UserDataCache.getInstance().saveToken(user.token);
        return user;
    }
}
