/*
 * Robolectric tests of MainActivity's Remote tab, driven by touches in real time against
 * StubServer and BedStub. Each result is checked in a Bed's own state (head, foot, memory slots,
 * light, massage) or in what Seen collects from EventBus. openBle and openWifi log one of two
 * seeded accounts in through the API and open MainActivity. openBle waits for the BLE notify to
 * succeed, and openWifi waits for the socket to connect, so the remote is ready before any touch.
 * holdToMove and presets are shared by the BLE and Wi-Fi variants. setUp clears the UserDataCache
 * singleton and ButterKnife's click gate and registers Seen, and tearDown destroys the activity,
 * stops BedStub and unregisters Seen.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.zalvinix.slble.RealTime.run;
import static com.zalvinix.slble.RealTime.until;
import static com.zalvinix.slble.RealTime.step;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.App;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.connectwifi.ConnectOneActivity;
import com.zalvinix.slble.activity.one.fragment.main.tool.RemoteWifiMessage;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.blef.Sensor5secMessage;
import com.zalvinix.slble.model.http.request.BedSelectRequest;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.out.BleUtil;
import com.zalvinix.slble.util.ble.fast.DataUtilSec;
import com.zalvinix.slble.util.socket2.HexUtils;
import com.zalvinix.slble.util.socket2.SendPackage;
import com.zalvinix.slble.util.socket2.SocketUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import bedstub.Bed;
import bedstub.BedStub;
import stubserver.StubServer;

/**
 * The Remote tab's jobs from MainActivity, against the REST stand-in (user 1 has the BLE bed selected,
 * user 3 the Wi-Fi bed) and the bed stand-in: what the app sends is checked in the bed's own state.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteTabTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Registered in setUp and unregistered in tearDown, so it only sees one test's traffic.
     */
    private final Seen seen = new Seen();

    /** What went over EventBus during a test. */
    public static class Seen {
        /**
         * Plain lists filled by synchronized handlers, since posts can arrive on the threads that
         * handle the bed links.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> strings = new ArrayList<>();
        /**
         * Volatile because they are written on the posting thread and read on the test thread.
         */
        volatile Sensor5secMessage sensor;
        volatile RemoteWifiMessage wifi;

        @Subscribe
        public synchronized void on(BaseEvent e) {
            codes.add(e.getCode());
            // Only events with code 1130 carry a RemoteWifiMessage, so the cast is limited to
            // them.
            if (e.getCode() == 1130) {
                wifi = (RemoteWifiMessage) e.getData();
            }
        }

        @Subscribe
        public synchronized void on(String s) {
            strings.add(s);
        }

        @Subscribe
        public void on(Sensor5secMessage m) {
            // Keeps only the latest sensor message; the Home check compares against whichever came
            // last.
            sensor = m;
        }
    }

    @BeforeClass
    public static void startServer() throws java.io.IOException {
        // A server of its own, so other classes' changes don't leak in; the app re-reads the host per request.
        System.setProperty("api.host", "http://127.0.0.1:" + StubServer.start(0).port());
    }

    @Before
    public void setUp() throws Exception {
        // A null instance makes the next getInstance build a fresh cache, so a user cached by an
        // earlier test does not leak in.
        Field cache = UserDataCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        // ButterKnife's clicks stay off for the JVM if a test elsewhere ended before its re-enable ran.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Started with the default seeded ids, which match the beds of the two logged-in accounts.
        BedStub.start();
        // Registered before any activity opens so no early event is missed.
        EventBus.getDefault().register(seen);
    }

    @After
    public void tearDown() {
        // The protocol test never opens an activity, so the controller can be null.
        if (controller != null) {
            // Destroying the activity lets it release its links before the bed stops.
            controller.pause().stop().destroy();
        }
        BedStub.stop();
        EventBus.getDefault().unregister(seen);
        // Gives callbacks still queued by the teardown time to run before the next test.
        run(100);
    }

    @Test
    public void holdToMoveOnBleRepeatsWhileHeldAndStopsOnRelease() {
        holdToMove(openBle());
    }

    @Test
    public void holdToMoveOnWifiRepeatsWhileHeldAndStopsOnRelease() {
        holdToMove(openWifi());
    }

    @Test
    public void presetsAndSwitchesOnBle() {
        // On BLE a 600 ms gap after each tap is enough for the bed to settle.
        presets(openBle(), 600);
    }

    @Test
    public void presetsAndSwitchesOnWifi() {
        // Wi-Fi releases with two zero frames, the last 1.2 s later, so taps are spaced past it.
        presets(openWifi(), 1500);
    }

    @Test
    public void memoryHeldSixAndAHalfSecondsAsksForANameAndKeepsIt() {
        Bed bed = openBle();
        // Raises the head first so the saved slot holds a position that differs from flat.
        hold(R.id.headUp, 800);
        View memory = view(R.id.llMemory);
        press(memory);
        // After 3 s of holding, the save row must already be visible.
        run(3000);
        View remote = fragment(RemoteFragment.class).requireView();
        assertEquals(View.VISIBLE, remote.findViewById(R.id.llSave).getVisibility());
        // Another 4 s brings the hold to 7 s, past the 6.5 s at which the rename popup appears.
        run(4000);
        // The popup is attached to the window, not to the fragment, so it is searched from the
        // decor view.
        EditText name = main.getWindow().getDecorView().findViewById(R.id.etPop);
        assertNotNull("no rename popup after 6.5 s", name);
        name.setText("午休");
        View popup = name;
        // Walks up to the popup's root so its own confirm button is found.
        while (!(popup instanceof BasePopupView)) {
            popup = (View) popup.getParent();
        }
        popup.findViewById(R.id.tvConfirm).performClick();
        release(memory);
        run(1500);
        assertEquals("午休", ((TextView) view(R.id.tvMemory)).getText().toString());
        assertEquals("午休", UserDataCache.getInstance().getMemoryName());
        // Slot 0 must now hold the head and foot the bed had when it was saved.
        assertArrayEquals(new int[]{bed.getHead(), bed.getFoot()}, bed.getSlot(0));
        assertEquals(View.INVISIBLE, remote.findViewById(R.id.llSave).getVisibility());

        // A short hold of TV recalls its position; no save, no popup.
        hold(R.id.llTv, 2000);
        run(1500);
        // The recall moved the bed to what slot 1 holds.
        assertArrayEquals(bed.getSlot(1), new int[]{bed.getHead(), bed.getFoot()});
        assertEquals(View.INVISIBLE, remote.findViewById(R.id.llSave).getVisibility());
        assertEquals("午休", ((TextView) view(R.id.tvMemory)).getText().toString());
    }

    @Test
    public void bleNotificationsReachHomeAndTheMassageLabels() {
        openBle();
        // The first sensor notification can take several seconds after the link is up.
        until(() -> seen.sensor != null, 8000);
        TextView heart = fragment(HomeFragment.class).requireView().findViewById(R.id.tvHeartLeftNum);
        // Home shows the heart value from the latest sensor message.
        assertEquals(String.valueOf(seen.sensor.heart), heart.getText().toString());

        TextView level = (TextView) view(R.id.tvMassageLevelStatus);
        TextView mode = (TextView) view(R.id.tvMassageModeStatus);
        // One foot-massage tap sets level 1 and shows its label; stopping massage hides both
        // labels.
        tap(R.id.llMassageFoot, 1600);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals(main.getString(R.string.remote_massage_level_1), level.getText().toString());
        tap(R.id.llMassageMode, 1600);
        assertEquals(main.getString(R.string.remote_massage_mode_1), mode.getText().toString());
        assertEquals(View.VISIBLE, mode.getVisibility());
        tap(R.id.llStopMassage, 1600);
        assertEquals(View.GONE, level.getVisibility());
        assertEquals(View.GONE, mode.getVisibility());
    }

    @Test
    public void wifiStatusFramesReachTheirHandlers() {
        Bed bed = openWifi();
        tap(R.id.llMassageFoot, 1500);
        // The Wi-Fi status frame comes back through event 1130 with the new foot level.
        assertEquals(1, seen.wifi.footLevel);
        TextView level = (TextView) view(R.id.tvMassageLevelStatus);
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals(main.getString(R.string.remote_massage_level_1), level.getText().toString());
        tap(R.id.llMassageMode, 1500);
        assertEquals(main.getString(R.string.remote_massage_mode_1), ((TextView) view(R.id.tvMassageModeStatus)).getText().toString());
        tap(R.id.rlUbb, 1500);
        assertEquals(bed.isLight(), seen.wifi.lightFlag);
        // Which of the two codes is posted depends on the light state after the toggle.
        assertTrue(seen.codes.contains(bed.isLight() ? 9997 : 9998));
    }

    @Test
    public void remoteSwitchesSaveThroughUpdateInfoHideTheirRowsAndTheNextAlarmShows() {
        // Logs in without opening a link, since only server-saved switches and the alarm are
        // checked.
        login("13800138000", "123456");
        start();
        run(2000);
        tab();
        // The seeded alarm of user 1 rings at 06:30 Monday to Friday, so it is the next one any day.
        assertEquals("06:30", ((TextView) view(R.id.tvAlarmTime)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.llAntiDetail).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.llAlarmDetail).getVisibility());
        try {
            // The cached user changes only after the server replies, hence the wait on the cached
            // field.
            view(R.id.sb0).performClick();
            until(() -> UserDataCache.getInstance().getUser().snore_switch == 0, 5000);
            assertEquals(View.GONE, view(R.id.llAntiDetail).getVisibility());
            // Spaces the second click from the first.
            run(300);
            view(R.id.sb1).performClick();
            until(() -> UserDataCache.getInstance().getUser().alarm_switch == 0, 5000);
            assertEquals(View.GONE, view(R.id.llAlarmDetail).getVisibility());
            // Logging in again reads the switches back from the server, not from the cache.
            UserInfo stored = login("13800138000", "123456");
            assertEquals(0, stored.snore_switch);
            assertEquals(0, stored.alarm_switch);
        } finally {
            // Puts the seeded switches back even when an assertion failed, so later tests see the
            // seed data.
            Map<String, Object> back = new HashMap<>();
            back.put("id", 1);
            back.put("snore_switch", 1);
            back.put("alarm_switch", 1);
            Api.getInstance().updateUserInfoMap(back).blockingFirst();
        }
    }

    @Test
    public void plusButtonsStartAddingABed() {
        UserInfo user = login("13800138000", "123456");
        BedSelectRequest select = new BedSelectRequest();
        select.user_id = user.id;
        select.device_id = BedStub.BLE_ID;
        // Removing user 1's selected bed makes the tab show its empty view; the finally block adds
        // it back.
        Api.getInstance().deleteSelectSide(select).blockingFirst();
        try {
            start();
            run(1500);
            tab();
            View remote = fragment(RemoteFragment.class).requireView();
            assertEquals(View.VISIBLE, remote.findViewById(R.id.llEmptyView).getVisibility());
            remote.findViewById(R.id.ivConfirm2).performClick();
            run(500);
            // The two "+" buttons post 119 and 120; the activity acts on 120 by starting
            // ConnectOneActivity.
            assertTrue(seen.codes.contains(119));
            remote.findViewById(R.id.ivConfirm).performClick();
            run(500);
            assertTrue(seen.codes.contains(120));
            List<String> started = new ArrayList<>();
            // Drains every intent MainActivity started, with implicit ones recorded as "", so the
            // failure message lists them all.
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent() == null ? "" : i.getComponent().getClassName());
            }
            assertTrue(started.toString(), started.contains(ConnectOneActivity.class.getName()));
        } finally {
            Api.getInstance().addSelectSide(select).blockingFirst();
        }
    }

    @Test
    public void resetLeavesNoHeldRepeatForTheNextLink() {
        Bed bed = openBle();
        View up = view(R.id.headUp);
        // The button stays pressed across the reset and the reconnect, so any repeat left running
        // would keep moving the head.
        press(up);
        run(900);
        BleUtil.reset();
        run(300);
        int head = bed.getHead();
        // Reconnects the same bed; after that the head must not move at all while the button is
        // still held.
        BleUtil.scanForConnect(BedStub.BLE_ID);
        until(() -> BleUtil.isConnected(BedStub.BLE_ID), 5000);
        run(1500);
        assertEquals(head, bed.getHead());
        release(up);
    }

    @Test
    public void releaseWhileBluetoothIsOffStillStopsTheRepeat() {
        Bed bed = openBle();
        View up = view(R.id.headUp);
        press(up);
        run(900);
        // Bluetooth is off at the moment of release, so the stop has to be handled even though no
        // frame can go out.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        release(up);
        run(300);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        run(500);
        // Read after Bluetooth is back on, so any repeat still running would move the head during
        // the next 1.5 s.
        int head = bed.getHead();
        run(1500);
        assertEquals(head, bed.getHead());
    }

    @Test
    public void framesFollowTheBedProtocol() {
        // buildInstruct takes the frame's id from the cached BLE device name, so that name is set
        // first.
        UserDataCache.getInstance().setBleDeviceName(BedStub.BLE_ID);
        // The instruction comes out as JSON bytes holding the hex frame, a type and the bed id.
        JSONObject flat = JSON.parseObject(new String(DataUtilSec.buildInstruct(0x08000000)));
        assertEquals("AA010805010000000800F14D", flat.getString("cmd"));
        assertEquals(12, flat.getIntValue("type"));
        assertEquals(BedStub.BLE_ID, flat.getString("id"));
        assertArrayEquals(HexUtils.hexToByteArray("AA01000400001000"), new SendPackage(0x1000).parse());
        // An odd-length string and a non-hex string both decode to null.
        assertNull(HexUtils.decodeHex("2E0"));
        assertNull(HexUtils.decodeHex("2EZZ"));
        // The four bytes read with the first byte most significant give 0x2EE0, which is 12000.
        assertEquals(12000, HexUtils.byteToInt(HexUtils.decodeHex("00002EE0"), 0, false));
        // A byte is read as unsigned, so 0xFF gives 255, not -1.
        assertEquals(255, HexUtils.byteToInt((byte) 0xFF));
    }

    // ---- the way there ----

    private void holdToMove(Bed bed) {
        hold(R.id.headUp, 1200);
        int up = bed.getHead();
        assertTrue("head moved " + up, up >= 5); // one frame moves 1 step, the repeats the rest
        // After release the head must stay put, so no repeat runs on.
        run(1500);
        assertEquals(up, bed.getHead());
        hold(R.id.headDown, 600);
        assertTrue(bed.getHead() < up);
        hold(R.id.footUp, 1200);
        int foot = bed.getFoot();
        assertTrue("foot moved " + foot, foot >= 5);
        run(1500);
        assertEquals(foot, bed.getFoot());
        hold(R.id.footDown, 600);
        assertTrue(bed.getFoot() < foot);
    }

    private void presets(Bed bed, long gap) {
        tap(R.id.rlDownPressure, gap);
        // Each preset drives the bed to a fixed head and foot pair, which is checked directly.
        assertArrayEquals(new int[]{10, 35}, new int[]{bed.getHead(), bed.getFoot()});
        tap(R.id.llFlat, gap);
        assertArrayEquals(new int[]{0, 0}, new int[]{bed.getHead(), bed.getFoot()});
        tap(R.id.llAsleep, gap);
        assertArrayEquals(new int[]{15, 10}, new int[]{bed.getHead(), bed.getFoot()});
        boolean light = bed.isLight();
        tap(R.id.rlUbb, gap);
        assertEquals(!light, bed.isLight());
        tap(R.id.llMassageFoot, gap);
        assertEquals(1, bed.getFootMassage());
        tap(R.id.llMassageMode, gap);
        assertEquals(1, bed.getMassageMode());
        tap(R.id.llStopMassage, gap);
        assertEquals(0, bed.getFootMassage());
        assertEquals(0, bed.getMassageMode());
    }

    private Bed openBle() {
        login("13800138000", "123456");
        start();
        // BLE is ready once "onNotifySuccess" has been posted; this can take up to 20 s.
        until(() -> seen.strings.contains("onNotifySuccess"), 20000);
        tab();
        assertFalse(App.getApp().isWifi);
        return BedStub.ble();
    }

    private Bed openWifi() {
        login("13800138002", "abc123");
        start();
        // Wi-Fi mode is ready once the socket is connected; the extra 500 ms lets the first
        // exchange finish.
        until(SocketUtil::isConnect, 20000);
        run(500);
        assertTrue(App.getApp().isWifi);
        return BedStub.wifi();
    }

    private UserInfo login(String phone, String password) {
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        // The password is RSA-encrypted, and encrypt_flag tells the server to expect that.
        r.password = RSAUtil.encrypt2(password);
        r.encrypt_flag = true;
        r.app_id = 4;
        UserInfo user = Api.getInstance().loginByPassword(r).blockingFirst().data;
        // Both the user and the token are cached, because the activity and later API calls read
        // them from there.
        UserDataCache.getInstance().setUser(user);
        UserDataCache.getInstance().saveToken(user.token);
        return user;
    }

    private void start() {
        controller = Host.open(MainActivity.class);
        main = controller.get();
    }

    private void tab() {
        // Switches to the Remote tab and waits briefly for its fragment to show.
        main.findViewById(R.id.mRemote).performClick();
        run(300);
    }

    /** The tab of this class; the pager's tags are "f" + item id, and the ids are not positions. */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in MainActivity");
    }

    /** A view of Remote2Fragment, the remote inside the Remote tab. */
    private View view(int id) {
        // The buttons live in the child fragment at flRemote, not in RemoteFragment's own view.
        return fragment(RemoteFragment.class).getChildFragmentManager().findFragmentById(R.id.flRemote).requireView().findViewById(id);
    }

    private void hold(int id, long ms) {
        View v = view(id);
        press(v);
        run(ms);
        release(v);
        // Leaves 400 ms after release for the stop frames to go out.
        run(400);
    }

    private void tap(int id, long after) {
        View v = view(id);
        press(v);
        // A 100 ms press counts as a tap, not a hold.
        run(100);
        release(v);
        run(after);
    }

    private static void press(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
    }

    private static void release(View v) {
        touch(v, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Each event is at (1, 1), inside the view, with matching down and event times; it is
        // recycled once dispatched.
        MotionEvent e = MotionEvent.obtain(t, t, action, 1, 1, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
