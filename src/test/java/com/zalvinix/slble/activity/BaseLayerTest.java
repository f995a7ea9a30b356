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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.zalvinix.slble.App;
import com.zalvinix.slble.ExitTrap;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.SignCheck;
import com.zalvinix.slble.activity.one.ErrorActivity;
import com.zalvinix.slble.activity.one.SplashActivity;
import com.zalvinix.slble.activity.one.login.LoginCodeActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {
    private App app;

    @Before
    public void setUp() throws Exception {
        // A click in an earlier test may have left ButterKnife's bound clicks off.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ExitTrap.install();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void splashEndsTheProcessWhenTheSignatureIsNotOfficial() {
        assertEquals(app, App.getApp());
        assertFalse(new SignCheck(app, "6B:7A:EE:0B:5F:56:28:1E:28:16:B7:82:C4:83:58:A4:40:C7:9C:2B").check());
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            fail("Splash went on past its checks");
        } catch (RuntimeException e) {
            assertNotNull(ExitTrap.find(e));
        }
    }

    @Test
    public void crashScreenCopiesTheTraceAndRestarts() {
        CaocConfig config = new CaocConfig();
        config.setRestartActivityClass(SplashActivity.class);
        Intent intent = new Intent(app, ErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        Activity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        error.findViewById(R.id.errorSendError).performClick();
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("java.lang.IllegalStateException: boom", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制错误日志", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        try {
            error.findViewById(R.id.errorRestart).performClick();
            fail("restart did not end the process");
        } catch (ExitTrap.Exit e) {
            assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        assertNotNull(CustomActivityOnCrash.getConfigFromIntent(intent));
    }

    @Test
    public void forcedReloginClearsTheSessionAndOpensLogin() {
        UserInfo user = new UserInfo();
        user.id = 7;
        user.phone = "13800000001";
        UserDataCache.getInstance().setUser(user);
        Activity front = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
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
