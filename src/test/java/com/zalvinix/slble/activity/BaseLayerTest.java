/*
 * Robolectric tests of the layer the app's screens share. They cover the signature check that ends
 * the process at splash, the crash handler that sends an uncaught exception to ErrorActivity, the
 * forced-relogin event, and how EventBusUtils routes ordinary and sticky events to a fragment's
 * two hooks. ExitTrap turns each System.exit into a thrown Exit, so a test can assert that the
 * process would end and still keep running. setUp and tearDown reset the static state a previous
 * test may leave behind.
 */
package com.zalvinix.slble.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.zalvinix.slble.App;
import com.zalvinix.slble.ExitTrap;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.base.SignCheck;
import com.zalvinix.slble.activity.one.ErrorActivity;
import com.zalvinix.slble.activity.one.SplashActivity;
import com.zalvinix.slble.activity.one.login.LoginCodeActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    /**
     * Set again before each test from Robolectric's application.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        // A click in an earlier test may have left ButterKnife's bound clicks off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so it is made accessible and then written with a null
        // target.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // install does nothing when an ExitTrap is already the security manager, so calling it on
        // every test is harmless.
        ExitTrap.install();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The process ends with the test, but the JVM would keep the crash handler its app installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void splashEndsTheProcessWhenTheSignatureIsNotOfficial() {
        // Checks that the static App.getApp() is this test's application before the checks below
        // rely on it.
        assertEquals(app, App.getApp());
        // Precondition: this fingerprint does not match the test build's signature, so check() is
        // false and the splash has to stop.
        assertFalse(new SignCheck(app, "6B:7A:EE:0B:5F:56:28:1E:28:16:B7:82:C4:83:58:A4:40:C7:9C:2B").check());
        try {
            // The exit happens inside the lifecycle that setup() drives, so the Exit arrives
            // wrapped in a RuntimeException. That is why find walks the cause chain.
            Host.open(SplashActivity.class);
            fail("Splash went on past its checks");
        } catch (RuntimeException e) {
            // Any other RuntimeException without an Exit among its causes fails here rather than
            // passing.
            assertNotNull(ExitTrap.find(e));
        }
    }

    @Test
    public void crashInAStartedScreenOpensTheCrashScreenThatCopiesTheTraceAndRestarts() throws Exception {
        Host.startProviders(app);
        Activity screen = Host.open(LoginCodeActivity.class).get();
        // Posts onto the main looper, so the throw happens only when idle() runs it.
        screen.getWindow().getDecorView().post(() -> {
            throw new IllegalStateException("boom");
        });
        StringWriter trace = new StringWriter();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the screen did not crash");
        } catch (IllegalStateException e) {
            // What the runtime does with an exception that leaves the main looper: hand it to the default handler.
            e.printStackTrace(new PrintWriter(trace));
            try {
                // The handler the app installed is expected to finish the screen, start
                // ErrorActivity and then exit.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                fail("the crash did not end the process");
            } catch (ExitTrap.Exit exit) {
                // The screen must already be finishing by the time the exit is thrown.
                assertTrue(screen.isFinishing());
            }
        }
        // Reads the activity that the crash handler started before it exited.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), intent.getComponent().getClassName());
        Activity error = Host.open(ErrorActivity.class, intent).get();
        error.findViewById(R.id.errorSendError).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // The clipboard must hold exactly the printed trace of the same exception, not just its
        // message.
        assertEquals(trace.toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制错误日志", ShadowToast.getTextOfLatestToast());
        // Runs anything the copy posted before restart is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            error.findViewById(R.id.errorRestart).performClick();
            fail("restart did not end the process");
        } catch (ExitTrap.Exit e) {
            // The restart starts SplashActivity before ending the process.
            assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void forcedReloginClearsTheSessionAndOpensLogin() {
        UserInfo user = new UserInfo();
        user.id = 7;
        user.phone = "13800000001";
        // A signed-in user is stored so there is a session for the relogin to clear.
        UserDataCache.getInstance().setUser(user);
        Activity front = Host.open(LoginCodeActivity.class).get();
        // Event code 102 carries the message that the popup must show word for word.
        EventBusUtils.sendEvent(new BaseEvent<>(102, "账号已在其他设备登录"));
        shadowOf(Looper.getMainLooper()).idle();
        View popup = find(front.getWindow().getDecorView(), "账号已在其他设备登录");
        assertNotNull(popup);
        ((View) popup.getParent()).findViewById(R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserDataCache.getInstance().getUser());
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(front.isFinishing());
    }

    /** A part that handles both kinds of event, as a screen that overrides both hooks does. */
    public static class BothHooks extends MyBaseFragment<BasePresenter> {
        /**
         * Records each delivery as hook name plus event code, in arrival order.
         */
        final List<String> heard = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            // Layout 0 is never inflated here: the fragment is only registered with the bus and
            // never attached.
            return 0;
        }

        @Override
        protected void initView(Bundle arguments, View fragmentRootView, Bundle savedInstanceState) {
        }

        @Override
        protected void receiveEvent(BaseEvent baseEvent) {
            heard.add("event " + baseEvent.getCode());
        }

        @Override
        protected void receiveStickyEvent(BaseEvent baseEvent) {
            heard.add("sticky " + baseEvent.getCode());
        }
    }

    @Test
    public void anOrdinaryEventGoesToTheEventHookOnlyAndAStoredStickyOneToTheStickyHook() {
        BothHooks part = new BothHooks();
        // Posted before registering, so the event is stored and delivered at registration; code 8
        // is sent afterwards.
        EventBus.getDefault().postSticky(new BaseEvent<>(7, null));
        EventBusUtils.register(part);
        EventBusUtils.sendEvent(new BaseEvent<>(8, null));
        // Idle runs any delivery that goes through the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        EventBusUtils.unregister(part);
        // Clears the stored sticky event so it does not reach subscribers in later tests in this
        // JVM.
        EventBus.getDefault().removeAllStickyEvents();
        // Exact list equality also proves that neither event reached the other hook.
        assertEquals(Arrays.asList("sticky 7", "event 8"), part.heard);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string.
     * Hidden views are searched too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
