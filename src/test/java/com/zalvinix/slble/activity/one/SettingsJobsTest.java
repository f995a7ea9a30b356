/*
 * Drives the settings screen and the screens it opens inside Robolectric, then checks the outcome
 * in what the UI shows, in UserDataCache and on the server that LoginTestKit starts once for the
 * class. Most tests log in a new user through LoginTestKit, open SetActivity through Host, tap
 * views and read the result from toasts, started intents, popups and server queries. The refusal
 * test instead plants a cached user the server does not know. Each tap goes through click, which
 * settles the main looper so posted work has run before anything is asserted.
 */
package com.zalvinix.slble.activity.one;

import static com.zalvinix.slble.activity.one.login.LoginTestKit.await;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.loggedInNewUser;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.nextStarted;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.popup;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.login.ChangePassActivity;
import com.zalvinix.slble.activity.one.login.LoginCodeActivity;
import com.zalvinix.slble.activity.one.login.LoginTestKit;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class; every Api call and login below needs this server
        // to be up.
        LoginTestKit.startServer();
    }

    @Before
    public void setUp() throws Exception {
        LoginTestKit.freshCache();
    }

    @After
    public void tearDown() {
        settle(); // runs ButterKnife's re-enabling of clicks
    }

    private static Activity settings() {
        // Host.open returns an activity controller, and get() hands back the created SetActivity.
        return Host.open(SetActivity.class).get();
    }

    private static void click(Activity a, int id) {
        // Settling straight after the tap lets queued work run, including ButterKnife's re-enable,
        // so a later tap on any view is not dropped.
        a.findViewById(id).performClick();
        settle();
    }

    /** The account as the server keeps it (updateInfo with nothing to change answers with the user). */
    private static UserInfo onServer(int id) {
        // The body carries only the id, so nothing changes and the reply's data is the stored
        // account, which is null once the account has been deleted.
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        return Api.getInstance().updateUserInfoMapUser(body).blockingFirst().data;
    }

    @Test
    public void passwordIsChangedFromSettings() throws Exception {
        UserInfo user = loggedInNewUser("13910000011");
        Activity set = settings();
        // The password row starts ChangePassActivity; the captured intent is replayed into
        // Host.open so the new screen gets exactly what settings sent.
        click(set, R.id.llChangePassword);
        Intent open = nextStarted();
        assertEquals(ChangePassActivity.class.getName(), open.getComponent().getClassName());
        Activity a = Host.open(ChangePassActivity.class, open).get();

        ((EditText) a.findViewById(R.id.etNew)).setText("12345");
        // Validation runs in order: first the length of the new password, then whether both
        // entries match, and only then a request. Each failing step shows its own toast.
        click(a, R.id.tvConfirm);
        assertEquals("新密码至少6位", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etNew)).setText("newpass1");
        ((EditText) a.findViewById(R.id.etNew2)).setText("newpass2");
        click(a, R.id.tvConfirm);
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etNew2)).setText("newpass1");
        click(a, R.id.tvConfirm);
        // The change request replies asynchronously, so await polls until the success toast
        // replaces the earlier error toast.
        await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        // Logging in with the new password, encrypted with encrypt2 and flagged as encrypted,
        // proves that the server stored the change.
        LoginRequest r = new LoginRequest();
        r.phone = user.phone;
        r.password = RSAUtil.encrypt2("newpass1");
        r.encrypt_flag = true;
        r.app_id = 4;
        assertTrue(Api.getInstance().loginByPassword(r).blockingFirst().isSuccess());

        // Opened without an intent this time; the server rejects the wrong old password, and the
        // screen stays open so the user can retry.
        Activity again = Host.open(ChangePassActivity.class).get();
        ((EditText) again.findViewById(R.id.etOld)).setText("wrong-old");
        ((EditText) again.findViewById(R.id.etNew)).setText("newpass3");
        ((EditText) again.findViewById(R.id.etNew2)).setText("newpass3");
        click(again, R.id.tvConfirm);
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void dataSwitchIsSavedOnTheServer() throws Exception {
        UserInfo user = loggedInNewUser("13910000012");
        Activity a = settings();
        CompoundButton sb0 = a.findViewById(R.id.sb0);
        // A new user starts with the switch on, so one tap turns it off, and the test expects 0
        // both in the cache and on the server.
        assertTrue(sb0.isChecked());
        click(a, R.id.sb0);
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sb0.isChecked());
        assertEquals(0, UserDataCache.getInstance().getUser().data_switch);
        assertEquals(0, onServer(user.id).data_switch);
    }

    @Test
    public void dataSwitchFallsBackWhenTheServerRefuses() throws Exception {
        UserInfo gone = new UserInfo();
        // The server does not know this id, so the update fails and the switch must be set back
        // from the cached value, 1.
        gone.id = 987654;
        gone.data_switch = 1;
        UserDataCache.getInstance().setUser(gone);
        Activity a = settings();
        CompoundButton sb0 = a.findViewById(R.id.sb0);
        click(a, R.id.sb0);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue("the switch shows the cached value again", sb0.isChecked());
        assertEquals(1, UserDataCache.getInstance().getUser().data_switch);
    }

    @Test
    public void feedbackSwitchIsKeptLocally() throws Exception {
        loggedInNewUser("13910000013");
        Activity a = settings();
        assertTrue(((CompoundButton) a.findViewById(R.id.sb1)).isChecked());
        // This switch sends no request: the value is written to the cache, and a new SetActivity
        // shows it unchecked.
        click(a, R.id.sb1);
        assertFalse(UserDataCache.getInstance().isFeedBack());
        assertFalse(((CompoundButton) settings().findViewById(R.id.sb1)).isChecked());
    }

    @Test
    public void logoutAsksThenClearsTheSession() throws Exception {
        loggedInNewUser("13910000014");
        Activity a = settings();
        // On the settings screen tvConfirm is the logout button; the popup has its own tvConfirm,
        // so the root of each lookup decides which view is meant.
        click(a, R.id.tvConfirm);
        assertNotNull(popup(a));
        assertEquals("是否确定退出登录？", ((TextView) popup(a).findViewById(R.id.tvContent)).getText().toString());
        popup(a).findViewById(R.id.tvCancel).performClick();
        settle();
        assertNull(popup(a));
        assertNotNull(UserDataCache.getInstance().getUser());

        click(a, R.id.tvConfirm);
        // Confirming clears both the user and the token, starts the login-code screen and finishes
        // settings.
        popup(a).findViewById(R.id.tvConfirm).performClick();
        settle();
        assertNull(UserDataCache.getInstance().getUser());
        assertTrue(UserDataCache.getInstance().getToken().isEmpty());
        assertEquals(LoginCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void deletingTheAccountRemovesItAndLogsOut() throws Exception {
        UserInfo user = loggedInNewUser("13910000015");
        Activity a = settings();
        // Deleting asks through the same popup; once confirmed, the account is gone locally and on
        // the server.
        click(a, R.id.tvDelete);
        popup(a).findViewById(R.id.tvConfirm).performClick();
        settle();
        assertEquals(LoginCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(UserDataCache.getInstance().getUser());
        assertNull("the server no longer knows the account", onServer(user.id));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        loggedInNewUser("13910000016");
        // The About row's intent is replayed into Host.open so AboutActivity opens with the extras
        // settings supplied.
        click(settings(), R.id.ll3);
        Intent open = nextStarted();
        assertEquals(AboutActivity.class.getName(), open.getComponent().getClassName());
        Activity about = Host.open(AboutActivity.class, open).get();
        assertEquals("版本 1.0.8", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
    }
}
