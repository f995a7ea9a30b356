/*
 * Exercises the alarm screens (the list, the detail editor and the Remote tab tile) in Robolectric
 * against StubServer, using the server's alarm list from getAlarmList as the check after each
 * save, switch and delete. Most tests plant a bare cached user, seed alarms straight through
 * addAlarm, then drive the views and wait with until, which gives RealTime up to ten seconds for
 * the asynchronous replies. The end-to-end test logs in through the API, starts BedStub and walks
 * from MainActivity through the Remote tile to the editor. Helpers lay out the RecyclerView to
 * reach its rows, find the popup on top and pick the newest alarm for a cron. The last test drives
 * AlarmAdapter alone, with no server.
 */
package com.zalvinix.slble.activity.one.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.zalvinix.slble.RealTime.run;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.RealTime;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.alarm.adapter.AlarmAdapter;
import com.zalvinix.slble.activity.one.fragment.main.RemoteFragment;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import bedstub.BedStub;
import stubserver.StubServer;

/**
 * The alarm jobs against the REST stand-in: user 1 (seed alarm 1, "0 30 6 ? * 2,3,4,5,6") starts from the Remote
 * tab; users 2 and 3 start at the alarm list with their own alarms. The server's list is the check.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Api reads the host once per JVM, so one server serves every test class that sets api.host.
        if (System.getProperty("api.host") == null) {
            // Port 0 lets StubServer bind any free port; start reports the port it got, and that
            // port goes into the host URL.
            System.setProperty("api.host", "http://127.0.0.1:" + StubServer.start(0).port());
        }
    }

    @Before
    public void freshCache() throws Exception {
        // The static instance is set to null so the previous test's UserDataCache object, with its
        // user and alarms, is dropped.
        Field f = UserDataCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // ButterKnife drops a click until the main looper runs its re-enable; a test that ended right after one
        // leaves it dropped, since the looper is cleared between tests.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @Test
    public void createFromTheRemoteTileListsItAndTheRemoteTabShowsItNext() {
        // Permissions are granted and the shadow Bluetooth adapter is switched on before BedStub
        // starts and MainActivity opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BedStub.start();
        LoginRequest login = new LoginRequest();
        login.phone = "13800138000";
        login.password = RSAUtil.encrypt2("123456");
        login.encrypt_flag = true;
        login.app_id = 4;
        // The user and the token from the login reply are stored in the cache, so the screens
        // opened below act for this account.
        UserInfo user = Api.getInstance().loginByPassword(login).blockingFirst().data;
        UserDataCache.getInstance().setUser(user);
        UserDataCache.getInstance().saveToken(user.token);
        ActivityController<MainActivity> mainController = null;
        // This stays 0 until the server shows the new alarm; the finally block deletes an alarm
        // only when it is non-zero.
        int created = 0;
        try {
            // The seed alarm is switched off for the test, so the new one is the next to ring.
            setStatus(1, 0);
            mainController = Host.open(MainActivity.class);
            MainActivity main = mainController.get();
            // run lets real time pass while the main looper works, so the main screen's start-up
            // can finish before the tab tap.
            run(2000);
            main.findViewById(R.id.mRemote).performClick();
            run(300);
            // getNextStartedActivity removes each intent it returns, so this empty loop drains
            // everything started before the tile tap and leaves the alarm list's intent next.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // what the start opened before the tap
            }
            remoteTab(main).getChildFragmentManager().findFragmentById(R.id.flRemote).requireView()
                    .findViewById(R.id.rlAlarm).performClick();
            ActivityController<AlarmActivity> listController = Host.open(AlarmActivity.class, started(main, AlarmActivity.class));
            AlarmActivity list = listController.get();
            RecyclerView rv = list.findViewById(R.id.recyclerView);
            // Waiting for seed alarm 1 waits for the list to load. The last adapter row is the one
            // tapped to start a new alarm, and indexOf never checks that row.
            until(() -> indexOf(rv, 1) >= 0);
            item(rv, rv.getAdapter().getItemCount() - 1).performClick();

            // Three minutes ahead makes the new alarm the next to ring while the seed alarm is
            // off. For example, at 09:58 the pickers get 10 and 1.
            DateTime at = DateTime.now().plusMinutes(3);
            AlarmDetailActivity detail = Host.open(AlarmDetailActivity.class, started(list, AlarmDetailActivity.class)).get();
            assertEquals("闹钟设置", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
            ((NumberPickerView) detail.findViewById(R.id.pickerHour)).setValue(at.getHourOfDay());
            ((NumberPickerView) detail.findViewById(R.id.pickerMinute)).setValue(at.getMinuteOfHour());
            // Each tap on a day label selects that day, so all seven are chosen and the saved cron
            // lists 1 to 7.
            for (int id : new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7}) {
                detail.findViewById(id).performClick();
                run(50);
            }
            detail.findViewById(R.id.llMode).performClick();
            BasePopupView modes = popup(detail);
            // Picking the second effect and confirming sets tvMode, and the server later stores
            // the param mode=movie.
            modes.findViewById(R.id.tvEffect2).performClick();
            modes.findViewById(R.id.tvConfirm).performClick();
            assertEquals("观影模式", ((TextView) detail.findViewById(R.id.tvMode)).getText().toString());
            run(50);
            detail.findViewById(R.id.tvSave).performClick();
            until(detail::isFinishing);
            assertEquals("添加闹钟成功", ShadowToast.getTextOfLatestToast());

            // Seconds 0, then minute, hour, any day of the month, every month and all seven
            // weekdays; for 10:01 this is "0 1 10 ? * 1,2,3,4,5,6,7".
            String cron = "0 " + at.getMinuteOfHour() + " " + at.getHourOfDay() + " ? * 1,2,3,4,5,6,7";
            AlarmInfo saved = onServer(1, cron);
            assertNotNull(saved);
            created = saved.id;
            assertEquals(1, saved.type);
            assertEquals("mode=movie", saved.param);

            // The list is paused and resumed, and the test then waits for the new id to appear
            // among its rows before reading it.
            listController.pause().resume();
            final int id = created;
            until(() -> indexOf(rv, id) >= 0);
            View row = item(rv, indexOf(rv, id));
            assertEquals(at.toString("HH:mm"), text(row, R.id.tvTime));
            assertEquals("每天", text(row, R.id.tvWeekTime));

            mainController.pause().resume(); // back on the main screen, whose Remote tab shows the next alarm
            View remote = remoteTab(main).getChildFragmentManager().findFragmentById(R.id.flRemote).requireView();
            until(() -> at.toString("HH:mm").equals(text(remote, R.id.tvAlarmTime)));
        } finally {
            // These steps run even after a failed assertion, so seed alarm 1 is switched back on
            // and the bed stub stopped for later tests.
            if (created != 0) {
                Map<String, Object> body = new HashMap<>();
                body.put("id", created);
                Api.getInstance().deleteAlarm(body).blockingFirst();
            }
            setStatus(1, 1);
            if (mainController != null) {
                mainController.pause().stop().destroy();
            }
            BedStub.stop();
        }
    }

    @Test
    public void listShowsTheAlarmAndTheSwitchSavesOffAndOn() {
        // Only the user id is planted; the list fetches user 1's alarms from the server, including
        // seed alarm 1 with minute 30 and hour 6.
        user(1);
        RecyclerView rv = list().findViewById(R.id.recyclerView);
        until(() -> indexOf(rv, 1) >= 0);
        View row = item(rv, indexOf(rv, 1));
        assertEquals("06:30", text(row, R.id.tvTime));
        // Cron weekdays 2 to 6 give a label that starts with the first of those days.
        assertTrue(text(row, R.id.tvWeekTime).startsWith("周一"));
        SwitchButton open = row.findViewById(R.id.sbOpen);
        assertTrue(open.isChecked());

        open.performClick();
        // The server is checked first and then the cache, and the row is fetched again because the
        // adapter may have rebound it.
        until(() -> onServer(1, 1).status == 0);
        until(() -> cached(1).status == 0);
        assertFalse(((SwitchButton) item(rv, indexOf(rv, 1)).findViewById(R.id.sbOpen)).isChecked());

        // Switching back on leaves seed alarm 1 as the other tests expect to find it.
        item(rv, indexOf(rv, 1)).findViewById(R.id.sbOpen).performClick();
        until(() -> onServer(1, 1).status == 1);
    }

    @Test
    public void deleteTakesTwoTapsAndClosingTheSwipeStartsOver() {
        user(3);
        // The alarm is seeded through the API, so the list shows it without any use of the editor.
        int id = add(3, "0 10 9 ? * 3", "mode=read");
        RecyclerView rv = list().findViewById(R.id.recyclerView);
        until(() -> indexOf(rv, id) >= 0);
        View row = item(rv, indexOf(rv, id));
        TextView delete = row.findViewById(R.id.tvDelete);

        // The first tap only arms the delete and changes the label. Closing the swipe resets it,
        // so the next tap arms it again and the alarm is still on the server after 300 ms.
        delete.performClick();
        assertEquals("确认删除", delete.getText().toString());
        ((com.zalvinix.slble.util.ui.SwipeMenuLayout2) row.findViewById(R.id.smMain)).smoothClose();
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        run(300);
        assertNotNull(onServer(3, id));

        // A tap while armed deletes: the alarm goes from the server first, then from the list.
        delete.performClick();
        until(() -> onServer(3, id) == null);
        until(() -> indexOf(rv, id) < 0);
    }

    @Test
    public void editShowsTheAlarmAndBackWithChangesAsksToSave() {
        user(2);
        int id = add(2, "0 15 8 ? * 2,4", "mode=read");
        AlarmActivity list = list();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        until(() -> indexOf(rv, id) >= 0);
        // Tapping the row body opens the editor with isEdit set to true, unlike the add row.
        item(rv, indexOf(rv, id)).findViewById(R.id.clAlarm).performClick();
        Intent edit = started(list, AlarmDetailActivity.class);
        assertTrue(edit.getBooleanExtra("isEdit", false));

        AlarmDetailActivity unchanged = Host.open(AlarmDetailActivity.class, edit).get();
        // The pickers show the cron's hour 8 and minute 15, and the param mode=read gives the
        // reading-mode label. Going back with nothing changed finishes at once.
        assertEquals(8, ((NumberPickerView) unchanged.findViewById(R.id.pickerHour)).getValue());
        assertEquals(15, ((NumberPickerView) unchanged.findViewById(R.id.pickerMinute)).getValue());
        assertEquals("阅读模式", ((TextView) unchanged.findViewById(R.id.tvMode)).getText().toString());
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());

        AlarmDetailActivity detail = Host.open(AlarmDetailActivity.class, edit).get();
        ((NumberPickerView) detail.findViewById(R.id.pickerMinute)).setValue(45);
        detail.findViewById(R.id.tv7).performClick();
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        BasePopupView ask = popup(detail);
        assertEquals("是否保存对该唤醒闹钟的修改？", text(ask, R.id.tvContent));
        ask.findViewById(R.id.tvConfirm).performClick();
        until(detail::isFinishing);
        assertEquals("更新闹钟成功", ShadowToast.getTextOfLatestToast());
        AlarmInfo saved = onServer(2, id);
        assertEquals("0 45 8 ? * 1,2,4", saved.cron);
        assertEquals(1, saved.type);
        assertEquals(1, saved.status);
        assertEquals("mode=read", saved.param);
    }

    @Test
    public void noDayChosenSavesAOneTimeAlarm() {
        user(3);
        // An empty alarm extra with isEdit false opens the editor for a new alarm, and no day is
        // tapped before saving.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmDetailActivity.class)
                .putExtra("alarm", "").putExtra("isEdit", false);
        AlarmDetailActivity detail = Host.open(AlarmDetailActivity.class, intent).get();
        ((NumberPickerView) detail.findViewById(R.id.pickerHour)).setValue(5);
        ((NumberPickerView) detail.findViewById(R.id.pickerMinute)).setValue(5);
        detail.findViewById(R.id.tvSave).performClick();
        until(detail::isFinishing);
        // With no day chosen, the cron still lists all seven days and type 0 marks the alarm as
        // one-time. With no mode picked, the param is mode=zeroG.
        AlarmInfo saved = onServer(3, "0 5 5 ? * 1,2,3,4,5,6,7");
        assertEquals(0, saved.type);
        assertEquals("mode=zeroG", saved.param);

        RecyclerView rv = list().findViewById(R.id.recyclerView);
        until(() -> indexOf(rv, saved.id) >= 0);
        View row = item(rv, indexOf(rv, saved.id));
        assertEquals("05:05", text(row, R.id.tvTime));
        assertEquals("单次", text(row, R.id.tvWeekTime));
    }

    @Test
    public void anAlarmWithAListInItsTimeIsHiddenAndTheOthersShow() {
        user(3);
        int plain = add(3, "0 20 7 ? * 2", "mode=read");
        // The minute field "0,30" lists two values. The row for that alarm stays in the adapter,
        // but its clAlarm is INVISIBLE, while the plain alarm still shows 07:20.
        int listed = add(3, "0 0,30 6 ? * 2", "mode=read");
        RecyclerView rv = list().findViewById(R.id.recyclerView);
        until(() -> indexOf(rv, listed) >= 0);
        assertEquals(View.INVISIBLE, item(rv, indexOf(rv, listed)).findViewById(R.id.clAlarm).getVisibility());
        assertEquals("07:20", text(item(rv, indexOf(rv, plain)), R.id.tvTime));
    }

    @Test
    public void aRecycledRowDoesNotSwitchTheAlarmItShowedBefore() {
        // A themed context is enough for the adapter to inflate its rows; no activity or server is
        // involved.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        AlarmAdapter adapter = new AlarmAdapter(context);
        // The empty AlarmInfo fills the last position, which indexOf and the add tap treat as the
        // extra row.
        adapter.setList(new ArrayList<>(Arrays.asList(alarm(11, 1, "0 0 7 ? * 2"), alarm(12, 0, "0 0 8 ? * 3"), new AlarmInfo())));
        List<Integer> switched = new ArrayList<>();
        adapter.addItemClickListener((v, o, position) -> {
            if (v.getId() == R.id.sbOpen) {
                switched.add(position);
            }
        });
        // One holder is bound to alarm 11 (on) and then to alarm 12 (off). Rebinding turns the
        // switch off without reporting a click, and a tap reports position 1, not the position
        // bound first.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        SwitchButton open = holder.itemView.findViewById(R.id.sbOpen);
        assertFalse(open.isChecked());
        assertTrue(switched.isEmpty());
        open.performClick();
        assertEquals(Arrays.asList(1), switched);
    }

    // ---- helpers ----

    private static void user(int id) {
        // The list and editor tests need only a cached user with this id and alarm_switch 1.
        UserInfo u = new UserInfo();
        u.id = id;
        u.alarm_switch = 1;
        UserDataCache.getInstance().setUser(u);
    }

    /** The alarm list screen, started as the Remote tile starts it. */
    private static AlarmActivity list() {
        return Host.open(AlarmActivity.class).get();
    }

    /**
     * The alarm is posted with type 1 and success is asserted; the id is then read back as the
     * newest of the user's alarms with the same cron.
     */
    private static int add(int user, String cron, String param) {
        Map<String, Object> body = new HashMap<>();
        body.put("user_id", user);
        body.put("type", 1);
        body.put("cron", cron);
        body.put("param", param);
        assertTrue(Api.getInstance().addAlarm(body).blockingFirst().isSuccess());
        return onServer(user, cron).id;
    }

    /**
     * Status 1 turns an alarm on and 0 turns it off, as the switch test reads it back; the reply
     * is not checked.
     */
    private static void setStatus(int id, int status) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("status", status);
        Api.getInstance().updateAlarm(body).blockingFirst();
    }

    private static Fragment remoteTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoteFragment) {
                return f;
            }
        }
        // Throwing here makes a missing tab fail with a message instead of a later
        // NullPointerException.
        throw new AssertionError("no Remote tab");
    }

    private static AlarmInfo onServer(int user, int id) {
        // Returns null when the id is absent; the delete test waits for exactly that.
        for (AlarmInfo a : Api.getInstance().getAlarmList(user).blockingFirst().data) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** The newest of the user's alarms with this cron. */
    private static AlarmInfo onServer(int user, String cron) {
        AlarmInfo found = null;
        for (AlarmInfo a : Api.getInstance().getAlarmList(user).blockingFirst().data) {
            // The largest id among the matches is kept, so an older alarm with the same cron is
            // passed over.
            if (cron.equals(a.cron) && (found == null || a.id > found.id)) {
                found = a;
            }
        }
        return found;
    }

    private static AlarmInfo cached(int id) {
        for (AlarmInfo a : UserDataCache.getInstance().getAlarms()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static AlarmInfo alarm(int id, int status, String cron) {
        AlarmInfo a = new AlarmInfo();
        a.id = id;
        a.status = status;
        a.type = 1;
        a.cron = cron;
        return a;
    }

    private static int indexOf(RecyclerView rv, int id) {
        List<?> rows = ((AlarmAdapter) rv.getAdapter()).getList();
        // The loop stops before the last row, so it never matches that row; an empty list or a
        // one-row list gives -1.
        for (int i = 0; i < rows.size() - 1; i++) {
            if (((AlarmInfo) rows.get(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    /** The row's view at an adapter position, after laying the list out. */
    private static View item(RecyclerView rv, int position) {
        // Measuring to an exact 1080 by 4000 and laying out creates holders for the positions that
        // fit. A position outside that area has no holder, and the itemView call then fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next activity the given one started, which must be of this class. */
    private static Intent started(Activity from, Class<?> type) {
        // Each call takes the next intent off the shadow's queue, so two calls in a row see two
        // different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The popup shown on top of the activity (the XPopup stand-in adds it to the decor view). */
    private static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The children are scanned from the top down, and a popup that is still attached but no
        // longer shown is skipped through isShow.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof BasePopupView && ((BasePopupView) decor.getChildAt(i)).isShow()) {
                return (BasePopupView) decor.getChildAt(i);
            }
        }
        // fail throws, so the return below is never reached; it is there only to satisfy the
        // compiler.
        fail("no popup shown");
        return null;
    }

    private static void until(BooleanSupplier done) {
        // Polls the condition while up to 10000 ms of real time pass; RealTime decides what
        // happens on timeout.
        RealTime.until(done, 10000);
    }
}
