package com.zalvinix.slble.activity.one.user;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer;

/** What the user-screen and care tests share: the REST stand-in, a fresh signed-in account, the main looper, popups. */
public class UserTestKit {
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private static boolean teed;

    /** Starts a REST stand-in for the calling test class and keeps what it prints (the SMS codes). */
    public static synchronized void startServer() throws Exception {
        if (!teed) {
            teed = true;
            PrintStream out = System.out;
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    out.write(b);
                    synchronized (PRINTED) {
                        PRINTED.write(b);
                    }
                }
            }, true, "UTF-8"));
        }
        // Unconditionally: a server another class set may be gone or hold state; every request follows api.host.
        System.setProperty("api.host", "http://127.0.0.1:" + StubServer.start(0).port());
    }

    /** A new account (made by the server at its first code login), cached as the session in a fresh cache. */
    public static UserInfo signedIn(String phone) throws Exception {
        Field f = UserDataCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        assertTrue(Api.getInstance().getCode(phone, "login").blockingFirst().isSuccess());
        String printed;
        synchronized (PRINTED) {
            printed = new String(PRINTED.toByteArray(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("SMS code for " + phone + " \\(template login\\): (\\d{6})").matcher(printed);
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        while (m.find()) {
            r.ver_code = m.group(1);
        }
        r.app_id = 4;
        BaseRespose<UserInfo> answer = Api.getInstance().loginByPassword(r).blockingFirst();
        assertTrue(answer.msg, answer.isSuccess());
        UserDataCache.getInstance().setUser(answer.data);
        return answer.data;
    }

    /** Runs the main looper (server answers arrive there) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Lets queued work, debounced clicks and a layout pass run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks the view of that id inside parent (the view itself when it has the id). */
    public static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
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
}
