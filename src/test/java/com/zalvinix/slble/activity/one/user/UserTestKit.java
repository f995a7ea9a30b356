package com.zalvinix.slble.activity.one.user;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.one.login.LoginTestKit;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the user-screen and care tests share: the REST stand-in, a fresh signed-in account, the main looper, popups. */
public class UserTestKit {

    /** Starts a REST stand-in for the calling test class and keeps what it prints (the SMS codes). */
    public static void startServer() throws Exception {
        LoginTestKit.startServer();
    }

    /** A new account (made by the server at its first code login), cached as the session in a fresh cache. */
    public static UserInfo signedIn(String phone) throws Exception {
        Field f = UserDataCache.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        assertTrue(Api.getInstance().getCode(phone, "login").blockingFirst().isSuccess());
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        r.ver_code = LoginTestKit.smsCode(phone);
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
        return LoginTestKit.popup(activity);
    }
}
