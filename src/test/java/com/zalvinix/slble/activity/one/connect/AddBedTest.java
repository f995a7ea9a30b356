/*
 * Robolectric tests for adding a bed. They start the QR scan from MainActivity (event 119) and
 * from SetActivity, run the BLE connect and bind in ConnectLoadingActivity, and follow the Wi-Fi
 * path from ConnectOneActivity through SelectWifiActivity to SearchWifiActivity, checked against
 * LoginTestKit's REST server and BedStub. setUp gives each test the same start: bound clicks
 * re-enabled, a BedStub advertising one BLE and one Wi-Fi id, Bluetooth on with permissions
 * granted, and cached user 1 with Wi-Fi mode off. Single tests then undo one of these to reach a
 * failure branch. tearDown drains the main looper, closes every controller passed through keep,
 * and resets BleUtil, BedStub and the RxJava hooks so nothing carries into the next test. Started
 * activities are found by draining Robolectric's started-intent queues, and asynchronous work is
 * awaited with waitUntil.
 */
package com.zalvinix.slble.activity.one.connect;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.google.zxing.client.android.Intents;
import com.zalvinix.slble.App;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.SetActivity;
import com.zalvinix.slble.activity.one.config.SelectWifiActivity;
import com.zalvinix.slble.activity.one.connectwifi.ConnectOneActivity;
import com.zalvinix.slble.activity.one.connectwifi.SearchWifiActivity;
import com.zalvinix.slble.activity.one.login.LoginTestKit;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.out.BleUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import bedstub.BedStub;
import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Issue 12, adding a bed: the QR join from the Remote tab and Settings, the BLE bind in
 * ConnectLoadingActivity, and the Wi-Fi path ConnectOne → SelectWifi → SearchWifi, against the REST
 * and bed stand-ins. The user is 13800138000 (id 1), whose bed KSPSBED0001 is selected; the beds
 * added here are new ids, which the server creates on binding.
 */
@RunWith(RobolectricTestRunner.class)
public class AddBedTest {
    /**
     * Ids BedStub advertises in setUp. They are not among the seeded beds, so binding them creates
     * new records on the server.
     */
    private static final String BLE = "KSPSBED0102", WIFI = "KSWF08D0102";
    private App app;
    /**
     * Every opened controller is recorded here so tearDown closes it even when an assertion fails
     * partway through a test.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // A server of this class's own: the tests need its seed data (user 1, KSWF08D0002 bound to user 3)
        // untouched by other classes.
        LoginTestKit.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // ButterKnife drops every bound click until the main looper runs its re-enable; a test of any class that
        // ended right after a click leaves clicks dropped, since the looper is cleared between tests.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static and private, so it is opened by reflection and set with a null
        // receiver.
        enabled.setAccessible(true);
        enabled.set(null, true);
        app = (App) RuntimeEnvironment.getApplication();
        // Stopping first clears a stub that an earlier test may have left running before a new one
        // starts with this class's ids.
        BedStub.stop();
        BedStub.start(0, BLE, WIFI);
        // Bluetooth is on and all four permissions are granted by default; the permission and
        // Bluetooth tests revoke one to take the failure path.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // The user is put into the cache directly instead of logging in, which is enough for
        // screens that only read the cached user.
        UserInfo user = new UserInfo();
        user.id = 1;
        user.phone = "13800138000";
        user.token = "token";
        UserDataCache.getInstance().setUser(user);
        // Marks the seeded bed as the one currently selected; the bind test checks that the new
        // bed, not this one, ends up selected.
        App.deviceID = "KSPSBED0001";
        // Starts in BLE mode; the Wi-Fi bind test expects this flag to be true once
        // SearchWifiActivity has bound the bed.
        app.isWifi = false;
    }

    @After
    public void tearDown() {
        // Runs what a click left queued, e.g. ButterKnife's re-enabling of debounced clicks.
        shadowOf(getMainLooper()).idle();
        for (ActivityController<?> c : open) c.close();
        // Clears BleUtil's static link state, including the bleDevice one test assigns directly.
        BleUtil.reset();
        BedStub.stop();
        // Removes the computation-scheduler swap from the search-timeout test; otherwise later
        // tests would run their timers on a TestScheduler that never advances.
        RxJavaPlugins.reset();
    }

    // ---- BLE: the QR join ----

    @Test
    public void withoutTheBluetoothScanPermissionNothingIsScanned() {
        // Only the scan permission is taken away. The expected result is that no scan is started
        // for a result and the location-permission toast shows instead.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        MainActivity main = keep(Host.open(MainActivity.class)).get();
        // Event 119 is what the Remote tab's "+" button posts, as RemoteTabTest shows.
        EventBusUtils.sendEvent(new BaseEvent<>(119, ""));
        shadowOf(getMainLooper()).idle();
        // peekNextStartedActivityForResult looks without consuming, so a null here means nothing
        // at all was started for a result.
        assertNull(shadowOf(main).peekNextStartedActivityForResult());
        assertEquals("请允许定位权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bluetoothOffAsksToEnableItAndARefusalToasts() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = keep(Host.open(MainActivity.class)).get();
        EventBusUtils.sendEvent(new BaseEvent<>(119, ""));
        shadowOf(getMainLooper()).idle();
        // Drains the result queue until the Bluetooth-enable request; answering it with
        // RESULT_CANCELED stands for the user refusing.
        ShadowActivity.IntentForResult ask = forResult(main, i -> BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction()));
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals("请手动开启蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsScanOpensConnectLoadingWithTheScannedName() {
        SetActivity set = keep(Host.open(SetActivity.class)).get();
        // The Settings entry starts ConnectActivity with aim 1, while MainActivity's "+" uses aim
        // 0; the aim tells where the scan came from.
        set.findViewById(R.id.llConfig).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = forResult(set, i -> i.getComponent() != null
                && ConnectActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(1, scan.intent.getIntExtra("aim", -1));
        // The scanned text comes back under Intents.Scan.RESULT, the key zxing's scanner uses for
        // its result.
        shadowOf(set).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, BLE));
        assertEquals(BLE, started(set, ConnectLoadingActivity.class).getStringExtra("deviceName"));
    }

    // ---- BLE: connect and bind ----

    @Test
    public void aNewUsersRemotePlusScansConnectsAndBindsTheBedAsBleAndOpensMain() throws Exception {
        // freshCache drops what setUp cached, so the new account's login is not mixed with user 1.
        LoginTestKit.freshCache();
        UserInfo me = LoginTestKit.loggedInNewUser("13910001720"); // no bed yet: the main screen's My tab resets the link it hears of
        // No bed is selected before this bind.
        App.deviceID = "";
        MainActivity main = keep(Host.open(MainActivity.class)).get();
        EventBusUtils.sendEvent(new BaseEvent<>(119, "")); // what the Remote tab's "+" (ivConfirm2) sends
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = forResult(main, i -> i.getComponent() != null
                && ConnectActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(0, scan.intent.getIntExtra("aim", -1));
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, BLE));
        // The intent MainActivity queued is the one opened, so ConnectLoadingActivity receives the
        // deviceName extra taken from the scan.
        ConnectLoadingActivity loading = keep(Host.open(ConnectLoadingActivity.class, started(main, ConnectLoadingActivity.class))).get();
        // The page finishes itself once binding is done, so finishing is the signal to wait for.
        waitUntil(loading::isFinishing);
        assertNotNull(started(loading, MainActivity.class));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bed just connected is bound and selected, not App.deviceID (the bed selected before).
        SelectInfo sel = Api.getInstance().getSelectInfo(me.id).blockingFirst().data;
        assertEquals(BLE, sel.bed_info.device_id);
        // The selection's bed type is checked as well, separating this BLE bind from the Wi-Fi
        // bind asserted later.
        assertEquals(1001, sel.bed_type.id);
        assertEquals(BLE, UserDataCache.getInstance().getBleDeviceName());
    }

    @Test
    public void aBedWithoutIdShowsThePopupThatClosesThePage() {
        // The page is opened directly with a device name BedStub does not advertise.
        Intent in = new Intent(app, ConnectLoadingActivity.class).putExtra("deviceName", "KSPSBED0999");
        ConnectLoadingActivity loading = keep(Host.open(ConnectLoadingActivity.class, in)).get();
        // Only the object's presence matters to the page; it carries no BluetoothDevice, so no bed
        // id can be read from it.
        BleUtil.bleDevice = new BleDevice(null, "C8:47:8C:00:00:09", -50);
        EventBus.getDefault().post(BleUtil.bleDevice); // what BleUtil posts once a link is up
        shadowOf(getMainLooper()).idle();
        // The popup is attached as the last child of the window's decor view, which topView
        // returns.
        View popup = topView(loading);
        assertEquals("无法获取床ID，请重新尝试", ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
        popup.findViewById(R.id.tvConfirm).performClick();
        // Confirming the popup closes the page instead of retrying.
        assertTrue(loading.isFinishing());
    }

    // ---- Wi-Fi ----

    @Test
    public void connectOneOffWifiOffersTheWifiSettings() {
        // setUp sets no Wi-Fi network, so ConnectOneActivity sees the phone as off Wi-Fi.
        ConnectOneActivity one = keep(Host.open(ConnectOneActivity.class)).get();
        one.findViewById(R.id.tvConfirm).performClick();
        shadowOf(getMainLooper()).idle();
        View popup = topView(one);
        assertEquals("您的手机还没有连接WiFi，需连接后才能添加智能电动床，是否去连接？",
                ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
        popup.findViewById(R.id.tvConfirm).performClick();
        // Confirm leads to the system Wi-Fi settings through an implicit intent.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(one).getNextStartedActivity().getAction());
    }

    @Test
    public void connectOneOnWifiGoesToSelectWifi() {
        // onWifi sets both the WifiManager connection info and the active network, so either way
        // of checking sees Wi-Fi.
        onWifi("HomeNet");
        ConnectOneActivity one = keep(Host.open(ConnectOneActivity.class)).get();
        one.findViewById(R.id.tvConfirm).performClick();
        shadowOf(getMainLooper()).idle();
        // The aim 3 passed to SelectWifiActivity marks this route, and ConnectOneActivity finishes
        // behind it.
        assertEquals(3, started(one, SelectWifiActivity.class).getIntExtra("aim", -1));
        assertTrue(one.isFinishing());
    }

    @Test
    public void selectWifiFillsTheNetworkAndItsSavedPasswordAndGoesToSearch() {
        onWifi("HomeNet");
        // The cache stores the two arguments joined, "HomeNet~~~pw123456", as the next test's
        // assert shows; the password is matched to the network name.
        UserDataCache.getInstance().addWifis("HomeNet~~~", "pw123456");
        Intent in = new Intent(app, SelectWifiActivity.class).putExtra("aim", 3);
        SelectWifiActivity select = keep(Host.open(SelectWifiActivity.class, in)).get();
        // The activity reads the network name on the network-state broadcast, so the broadcast is
        // sent after the page is open.
        app.sendBroadcast(wifiConnected());
        shadowOf(getMainLooper()).idle();
        assertEquals("HomeNet", ((TextView) select.findViewById(R.id.etWifiName)).getText().toString());
        assertEquals("pw123456", ((TextView) select.findViewById(R.id.etWifiPassword)).getText().toString());
        // A password found in the saved list comes with the checkbox already checked.
        assertTrue(((CheckBox) select.findViewById(R.id.checkBox)).isChecked());
        select.findViewById(R.id.tvConfirm).performClick();
        // Confirm passes the network name and password on as the "name" and "pass" extras.
        Intent next = started(select, SearchWifiActivity.class);
        assertEquals("HomeNet", next.getStringExtra("name"));
        assertEquals("pw123456", next.getStringExtra("pass"));
    }

    @Test
    public void selectWifiWithoutANetworkNameToastsAndANameTypedByHandIsSavedBesideTheOthers() throws Exception {
        // Clearing the singleton makes getInstance build a new cache, which has to load whatever
        // was saved earlier.
        Field cache = UserDataCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
        UserDataCache.getInstance().addWifis("HomeNet~~~", "pw123456");
        cache.set(null, null); // the app starts again: nothing loaded yet
        // "<unknown ssid>" is what Android reports when the SSID cannot be read, so the page gets
        // no usable name and toasts.
        onWifi("<unknown ssid>");
        Intent in = new Intent(app, SelectWifiActivity.class).putExtra("aim", 3);
        SelectWifiActivity select = keep(Host.open(SelectWifiActivity.class, in)).get();
        app.sendBroadcast(wifiConnected());
        shadowOf(getMainLooper()).idle();
        assertEquals("WiFi名获取失败，请尝试手动输入或更换WIFI", ShadowToast.getTextOfLatestToast());
        ((TextView) select.findViewById(R.id.etWifiName)).setText("Guest");
        ((TextView) select.findViewById(R.id.etWifiPassword)).setText("guest123");
        ((CheckBox) select.findViewById(R.id.checkBox)).setChecked(true);
        select.findViewById(R.id.tvConfirm).performClick();
        // The hand-typed network is added after the entry saved before the restart, not in its
        // place, so the cache loaded the saved list before appending.
        assertEquals(Arrays.asList("HomeNet~~~pw123456", "Guest~~~guest123"), UserDataCache.getInstance().getWifisBysp());
    }

    @Test
    public void searchWifiSendsTheCredentialsFindsTheBedBindsItAndOpensMainInWifiMode() throws Exception {
        onWifi("HomeNet");
        SearchWifiActivity search = startSearch();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        // A row appears only after the app has sent the credentials and the bed has answered the
        // search.
        waitUntil(() -> rv.getChildCount() > 0);
        // BedStub.wifi() keeps what the app sent, so the credentials are checked on the bed's
        // side.
        assertEquals("HomeNet", BedStub.wifi().getSsid());
        assertEquals("pw123456", BedStub.wifi().getPassword());
        assertEquals(WIFI, ((TextView) rv.getChildAt(0).findViewById(R.id.tvId)).getText().toString());
        // Tapping the found bed binds it; the page then opens MainActivity in Wi-Fi mode and
        // finishes.
        rv.getChildAt(0).performClick();
        waitUntil(search::isFinishing);
        assertNotNull(started(search, MainActivity.class));
        assertTrue(app.isWifi);
        SelectInfo sel = Api.getInstance().getSelectInfo(1).blockingFirst().data;
        assertEquals(WIFI, sel.bed_info.device_id);
        assertEquals(1002, sel.bed_type.id);
    }

    @Test
    public void aWifiBedBoundBySomeoneElseIsNotBound() throws Exception {
        BedStub.stop();
        // Restarts the stub with the seeded ids, whose Wi-Fi bed already belongs to another user.
        BedStub.start(0, BedStub.BLE_ID, BedStub.WIFI_ID); // KSWF08D0002 is bound to user 3
        onWifi("HomeNet");
        SearchWifiActivity search = startSearch();
        RecyclerView rv = search.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("该床已被他人连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBedWithinTheSearchTimeShowsTheEmptyPage() {
        // With no bed running nothing answers, so only the timeout can end the search.
        BedStub.stop();
        TestScheduler clock = new TestScheduler();
        // Must be installed before the page subscribes, so the search timer runs on the virtual
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        onWifi("HomeNet");
        SearchWifiActivity search = startSearch();
        // 61 virtual seconds pass the search time without any real waiting.
        clock.advanceTimeBy(61, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        assertTrue(search.findViewById(R.id.tvEmptyWifi).isShown());
    }

    // ---- helpers ----

    private <T extends Activity> ActivityController<T> keep(ActivityController<T> c) {
        // Every opened controller goes through keep so tearDown can close it.
        open.add(c);
        return c;
    }

    private SearchWifiActivity startSearch() {
        Intent in = new Intent(app, SearchWifiActivity.class).putExtra("name", "HomeNet").putExtra("pass", "pw123456");
        return keep(Host.open(SearchWifiActivity.class, in)).get();
    }

    /** The phone is on the Wi-Fi network ssid. */
    private void onWifi(String ssid) {
        // A Robolectric-made WifiInfo with the requested SSID becomes the current connection.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static Intent wifiConnected() {
        // Carries a connected Wi-Fi NetworkInfo, the extra a network-state listener reads.
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The view laid last over the window: a popup on show. */
    private static View topView(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Assumes the decor view has at least one child, which holds once the activity is shown.
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    private static ShadowActivity.IntentForResult forResult(Activity a, Predicate<Intent> match) {
        // getNextStartedActivityForResult removes each intent it returns, so intents that do not
        // match are thrown away and cannot be found by a later call.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
            if (match.test(r.intent)) return r;
        }
        // Reached only when the queue runs dry without a match.
        throw new AssertionError("not started for a result");
    }

    private static Intent started(Activity a, Class<?> cls) {
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Implicit intents have no component and are skipped here; the Wi-Fi settings test
            // reads its action directly instead.
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /** Runs the main looper (and lets the stand-ins' threads answer) until done holds. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each 100 ms of looper time and 20 ms of real sleep, so about 50 s of
        // looper time and 10 s of real time before giving up.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checked once more so a timeout fails with "timed out" instead of passing silently.
        assertTrue("timed out", done.getAsBoolean());
    }
}
