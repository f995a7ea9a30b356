package com.zalvinix.slble.activity.one.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;


import butterknife.internal.DebouncingOnClickListener;

import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** What the login and settings tests share: the REST stand-in, the SMS code it prints, waiting on the main looper. */
public class LoginTestKit {
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private static boolean teed;

    /**
     * Starts a REST stand-in of the calling test class's own, so no other class's server state reaches it
     * (the app's interceptor reads api.host per request), and keeps what the stand-ins print.
     */
    public static void startServer() throws Exception {
        System.setProperty("api.host", "http://127.0.0.1:" + StubServer.start(0).port());
        if (teed) {
            return;
        }
        teed = true;
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (PRINTED) {
                    PRINTED.write(b);
                }
            }
        }, true, "UTF-8"));
    }

    /**
     * The session cache is a singleton holding the preferences of an earlier test's App: start it afresh.
     * ButterKnife drops every bound click until the main looper runs the re-enable it posts; a test (of any
     * class) that ended right after a click leaves clicks dropped, since the looper is cleared between tests.
     * The event bus is a singleton too: screens an earlier test left undestroyed would still hear this test's events.
     */
    public static void freshCache() throws Exception {
        Field f = UserDataCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The last login code the server printed for this phone. */
    public static String smsCode(String phone) {
        String printed;
        synchronized (PRINTED) {
            printed = new String(PRINTED.toByteArray(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("SMS code for " + phone + " \\(template login\\): (\\d{6})").matcher(printed);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertNotNull("no login code printed for " + phone, code);
        return code;
    }

    /** A new account (the server makes one at the first code login), cached as the session. */
    public static UserInfo loggedInNewUser(String phone) {
        assertTrue(Api.getInstance().getCode(phone, "login").blockingFirst().isSuccess());
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        r.ver_code = smsCode(phone);
        r.app_id = 4;
        BaseRespose<UserInfo> answer = Api.getInstance().loginByPassword(r).blockingFirst();
        assertTrue(answer.msg, answer.isSuccess());
        UserDataCache.getInstance().setUser(answer.data);
        UserDataCache.getInstance().saveToken(answer.data.token);
        return answer.data;
    }

    /** Runs the main looper (server answers arrive there) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The next activity the app started, waiting for it. */
    public static Intent nextStarted() throws InterruptedException {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The popup shown last over the activity (the XPopup stand-in adds it to the decor view). */
    public static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof BasePopupView && ((BasePopupView) child).isShow()) {
                return (BasePopupView) child;
            }
        }
        return null;
    }

    /** Lets queued work, debounced clicks and a layout pass run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
