package com.zalvinix.slble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalvinix.slble.activity.one.login.LoginPasswordActivity;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import bedstub.BedStub;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start: the host's part of a phone, under Robolectric. App.onCreate has run when start() begins;
 * it creates the manifest's providers as a phone does at process start, starts the REST server stand-in (its port
 * handed to the app as api.host) and the bed stand-in,
 * switches Bluetooth on, opens the manifest's launcher activity (or the one -Dstart names), runs the main looper for
 * -Dstart.seconds (default 10), follows each activity the app starts, prints each screen that opens
 * (class and visible texts) and saves a PNG of it under target/screens.
 * With -Dstart.login=PHONE:PASSWORD it begins at the password login screen and signs in there as a user would.
 * Run: mvn -q test -Dtest=Start [-Dstart=com.zalvinix.slble.activity.one.login.LoginCodeActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private final File screens = new File("target/screens");
    private int shown;

    @Test
    public void start() throws Exception {
        ExitTrap.install();
        StubServer server = StubServer.start(Integer.getInteger("start.port", 0));
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        BedStub.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Application app = RuntimeEnvironment.getApplication();
        Host.startProviders(app);
        String login = System.getProperty("start.login", "");
        String name = System.getProperty("start", login.isEmpty() ? "" : LoginPasswordActivity.class.getName());
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        screens.mkdirs();
        long end = Long.getLong("start.seconds", 10) * 1000;
        String opening = intent.getComponent().getClassName();
        try {
            Activity current = open(intent);
            if (!login.isEmpty()) {
                type(current, login);
            }
            for (long t = 0; t < end; t += 250) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(250); // server and bed answers arrive in real time
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    opening = next.getComponent().getClassName();
                    current = open(next);
                }
            }
            print(current);
        } catch (Throwable e) {
            ExitTrap.Exit exit = ExitTrap.find(e);
            if (exit == null) {
                throw e;
            }
            System.out.println("== " + opening + ": " + exit.getMessage() + "; the run ends here, as the process would.");
        }
    }

    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== opening " + cls.getName());
        Activity activity = Host.open(cls, intent).get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /** Types "phone:password" into the password login screen, ticks the agreement and taps 登录, as a user would. */
    private static void type(Activity activity, String login) {
        String[] given = login.split(":", 2);
        ((TextView) activity.findViewById(R.id.etName)).setText(given[0]);
        ((TextView) activity.findViewById(R.id.etPassword)).setText(given[1]);
        ((CheckBox) activity.findViewById(R.id.cb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("== typed " + given[0] + " and its password, ticked the agreement, tapped 登录: " + activity.findViewById(R.id.tvConfirm).performClick());
    }

    private void print(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(decor, texts);
        System.out.println("== screen " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + ": " + texts);
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(screens, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   saved " + png);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
