/*
 * Tests the login screens under Robolectric against a test server that is started once for the
 * class, with the user cache reset before each test. Tests cover SMS-code login, password login
 * and its input checks, the server's refusals, the show-password toggle, the dialing-prefix popup,
 * and the agreement links that open the web screen. Most tests fill fields with type, tap with
 * click, and then check toasts, the next started intent and UserDataCache. A success is shown by
 * MainActivity being the next started screen and the cache holding the user, token and last
 * account.
 */
package com.zalvinix.slble.activity.one.login;

import static com.zalvinix.slble.activity.one.login.LoginTestKit.await;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.nextStarted;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.popup;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.settle;
import static com.zalvinix.slble.activity.one.login.LoginTestKit.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.web.BaseWebActivity;
import com.zalvinix.slble.cache.UserDataCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        LoginTestKit.startServer();
    }

    @Before
    public void setUp() throws Exception {
        LoginTestKit.freshCache();
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Settles after the click so the handlers the tap posts have run before the test asserts.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    @Test
    public void smsCodeLoginOpensMainWithTheSession() throws Exception {
        String phone = "13910000001";
        Activity a = Host.open(LoginCodeActivity.class).get();
        type(a, R.id.etName, phone);
        // The code request's toast only appears after the server replies, so the test waits for
        // it.
        click(a, R.id.tvGetCode);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the code the server issued for this phone.
        String code = smsCode(phone);

        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        // The wrong code is picked so it can never equal the real one: if the real code is
        // "000000", "111111" is typed instead.
        type(a, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tvConfirm);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves no user in the cache.
        assertNull(UserDataCache.getInstance().getUser());

        type(a, R.id.etCode, code);
        click(a, R.id.tvConfirm);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(phone, UserDataCache.getInstance().getUser().phone);
        assertFalse(UserDataCache.getInstance().getToken().isEmpty());
        assertEquals(phone, UserDataCache.getInstance().getLastAccount());
        // On success the login screen finishes.
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordLoginChecksItsInputThenOpensMain() throws Exception {
        Activity a = Host.open(LoginPasswordActivity.class).get();
        // The password screen's window is marked FLAG_SECURE.
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        TextView confirm = a.findViewById(R.id.tvConfirm);
        type(a, R.id.etName, "13800138000");
        type(a, R.id.etPassword, "12345");
        // Advances the main looper's clock by 600 ms so any delayed input check runs before the
        // button state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse("5 characters keep login disabled", confirm.isEnabled());
        type(a, R.id.etPassword, "123456");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(confirm.isEnabled());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ivClear).getVisibility());

        // The agreement box is still unchecked, so the tap only shows the agreement toast.
        click(a, R.id.tvConfirm);
        assertEquals("请勾选“已阅读并同意《用户协议》和《隐私政策》”", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        // The toast count is taken here so the next two refused attempts can be shown to add no
        // toast.
        int toasts = ShadowToast.shownToastCount();
        // A number starting with 12 is refused, and so is a 5-character password below.
        type(a, R.id.etName, "12800138000");
        click(a, R.id.tvConfirm);
        type(a, R.id.etName, "13800138000");
        type(a, R.id.etPassword, "12345");
        click(a, R.id.tvConfirm);
        assertEquals("a bad phone or a short password is refused silently", toasts, ShadowToast.shownToastCount());
        // peek leaves the queue as it is and shows that no screen was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(a, R.id.etPassword, "123456");
        click(a, R.id.tvConfirm);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The server signs this phone in as user id 1.
        assertEquals(1, UserDataCache.getInstance().getUser().id);
        assertFalse(UserDataCache.getInstance().getToken().isEmpty());
        assertEquals("13800138000", UserDataCache.getInstance().getLastAccount());
    }

    @Test
    public void passwordLoginShowsTheServersRefusal() throws Exception {
        Activity a = Host.open(LoginPasswordActivity.class).get();
        ((CheckBox) a.findViewById(R.id.cb)).setChecked(true);
        type(a, R.id.etName, "13800138000");
        type(a, R.id.etPassword, "654321");
        click(a, R.id.tvConfirm);
        // A wrong password gets the server's message as a toast.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(a, R.id.etName, "13800138001");
        type(a, R.id.etPassword, "123456");
        click(a, R.id.tvConfirm);
        // An account with no password set is told to use code login, and nothing is stored or
        // started.
        await(() -> "当前账号未设置密码，请使用验证码登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserDataCache.getInstance().getUser());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void passwordEyeShowsThenHidesThePassword() {
        Activity a = Host.open(LoginPasswordActivity.class).get();
        EditText password = a.findViewById(R.id.etPassword);
        type(a, R.id.etPassword, "123456");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(a, R.id.ivSee);
        assertTrue("the first tap shows the password", password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // After the switch the cursor sits at the end of the 6-character text.
        assertEquals(6, password.getSelectionEnd());
        click(a, R.id.ivSee);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void dialingPrefixIsPickedFromThePopup() {
        Activity a = Host.open(LoginPasswordActivity.class).get();
        TextView num = a.findViewById(R.id.tvNum);
        assertEquals("+86", num.getText().toString());
        click(a, R.id.tvNum);
        // The arrow turns 180 degrees while the popup is open and goes back to 0 once a prefix is
        // picked.
        assertEquals(180f, a.findViewById(R.id.ivLocal).getRotation(), 0f);
        RecyclerView list = popup(a).findViewById(R.id.recyclerView);
        // The popup lists three prefixes, and row 1 is "+852".
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("+852", ((TextView) row.findViewById(R.id.tvPrefix)).getText().toString());
        row.performClick();
        settle();
        assertEquals("+852", num.getText().toString());
        assertNull(popup(a));
        assertEquals(0f, a.findViewById(R.id.ivLocal).getRotation(), 0f);

        // The arrow opens the same popup, where only the picked row shows its check mark.
        click(a, R.id.ivLocal);
        list = popup(a).findViewById(R.id.recyclerView);
        assertEquals(View.INVISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCheck).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvCheck).getVisibility());
    }

    @Test
    public void agreementAndPolicyOpenInTheWebScreen() {
        Activity a = Host.open(LoginPasswordActivity.class).get();
        click(a, R.id.tvProtocol1);
        // getNextStartedActivity takes the intent off the queue, so the next call returns the
        // license intent.
        Intent policy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals("隐私政策", policy.getStringExtra("title"));
        assertTrue(policy.getStringExtra("url").contains("private_policy"));
        click(a, R.id.tvProtocol0);
        Intent license = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("用户协议", license.getStringExtra("title"));
        assertTrue(license.getStringExtra("url").contains("user_license"));

        Activity web = Host.open(BaseWebActivity.class, license).get();
        settle();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        // The WebView is the container's first child, and the URL it last loaded must be the one
        // from the intent.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.container)).getChildAt(0);
        assertEquals(license.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        click(web, R.id.ivBack);
        // The back button finishes the web screen.
        assertTrue(web.isFinishing());
    }
}
