package com.zalvinix.slble.activity.one.report3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.BasePopupView;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.activity.base.BaseRespose;
import com.zalvinix.slble.activity.one.login.LoginTestKit;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.common.RSAUtil;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.http.request.LoginRequest;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.ReportCycle;
import com.zalvinix.slble.util.JsonHelp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.joda.time.DateTime;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;


/**
 * What the report tests share: the REST stand-in, a fresh signed-in
 * session, the server's own reports to compare with, waiting on the main looper, and the views on screen.
 * User 1 (13800138000) has nights on days -1, -2, -3, -5, -6, -8, -36, -70 and cares for user 3 ("妈妈");
 * user 2 (13800138001) has none.
 */
public class ReportTestKit {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    /** Starts a REST stand-in of the calling test class's own and keeps what it prints (the SMS codes). */
    public static void startServer() throws Exception {
        LoginTestKit.startServer();
    }

    /** A fresh session cache, signed in by password as user 1; a Chinese voice is installed. */
    public static UserInfo signIn() throws Exception {
        LoginRequest r = new LoginRequest();
        r.phone = "13800138000";
        r.password = RSAUtil.encrypt2("123456");
        r.encrypt_flag = true;
        return signIn(r);
    }

    /** Signed in by SMS code: user 2 (13800138001) has no nights at all. */
    public static UserInfo signInByCode(String phone) throws Exception {
        assertTrue(Api.getInstance().getCode(phone, "login").blockingFirst().isSuccess());
        String code = LoginTestKit.smsCode(phone);
        LoginRequest r = new LoginRequest();
        r.phone = phone;
        r.ver_code = code;
        return signIn(r);
    }

    private static UserInfo signIn(LoginRequest r) throws Exception {
        LoginTestKit.freshCache();
        r.app_id = 4;
        BaseRespose<UserInfo> answer = Api.getInstance().loginByPassword(r).blockingFirst();
        assertTrue(answer.msg, answer.isSuccess());
        UserDataCache.getInstance().setUser(answer.data);
        UserDataCache.getInstance().saveToken(answer.data.token);
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        return answer.data;
    }

    public static String day(int offset) {
        return DateTime.now().plusDays(offset).toString("yyyy-MM-dd");
    }

    public static ReportDay serverDay(int userId, String date) {
        return Api.getInstance().getReportDay(userId, date, "V3").blockingFirst().data;
    }

    /** The server's cycle report for [start, end], or null when it has none. */
    public static ReportCycle serverCycle(int userId, DateTime start, DateTime end) {
        return Api.getInstance().getReportWeek(userId, start.toString("yyyy-MM-dd"), end.toString("yyyy-MM-dd"), "V3")
                .blockingFirst().data;
    }

    /** The detail screen as the report tab opens it (the tab's intent extras). */
    public static ReportSingleLoadActivity openDetail(int tab, int userId, String date) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportSingleLoadActivity.class)
                .putExtra("reportDay", JsonHelp.toJson(serverDay(userId, date)))
                .putExtra("date", date).putExtra("userId", userId).putExtra("tab", tab);
        return start(ReportSingleLoadActivity.class, intent);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Host.open(type, intent);
        OPEN.add(c);
        settle();
        return c.get();
    }

    /** Ends the activities the test started, so their EventBus subscriptions go with them. */
    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        OPEN.clear();
    }

    /** Runs the main looper (server answers arrive there) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        LoginTestKit.await(condition);
    }

    /** Lets queued work, debounced clicks and a layout pass run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View v) {
        assertTrue(v.performClick());
        settle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown fragment of this type among the activity's fragments and their children. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            Fragment f = all.get(i);
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                all.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** The popup shown last over the activity (the XPopup stand-in adds it to the decor view). */
    public static BasePopupView popup(Activity activity) {
        return LoginTestKit.popup(activity);
    }

    /** The first view under root that is a TextView showing exactly text (and enabled). */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && root.isEnabled() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** What the last text-to-speech engine the app made has spoken last. */
    public static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }
}
