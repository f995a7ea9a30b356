/*
 * Drives the user screens under Robolectric against the test REST server: picking, cropping and
 * uploading a head photo, the camera's output target, a refused camera permission, the sleep-time
 * wheels and their save rules, leaving sleep time with unsaved changes, person info and feedback.
 * Each test signs in a new account through UserTestKit, opens an activity with Host, clicks views
 * and popups, then runs the main looper until server answers land. Outcomes are checked on screen
 * and in toasts, in UserDataCache, and in what the server returns through onServer.
 */
package com.zalvinix.slble.activity.one.user;

import static com.zalvinix.slble.activity.one.user.UserTestKit.await;
import static com.zalvinix.slble.activity.one.user.UserTestKit.click;
import static com.zalvinix.slble.activity.one.user.UserTestKit.popup;
import static com.zalvinix.slble.activity.one.user.UserTestKit.settle;
import static com.zalvinix.slble.activity.one.user.UserTestKit.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.keeson.keeson_tool.NumberPickerView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zalvinix.slble.Host;
import com.zalvinix.slble.R;
import com.zalvinix.slble.RealTime;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.UserInfo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Person info, head photo, sleep time and feedback, against the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Runs once before the class's tests, so they all share one server; each test signs in with
     * its own phone number and so gets its own new account.
     */
    @BeforeClass
    public static void server() throws Exception {
        UserTestKit.startServer();
    }

    /**
     * Posts an update that carries only the id and takes the returned user as the server's stored
     * record; blockingFirst waits on the calling thread, outside the main looper.
     */
    private static UserInfo onServer(int id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        return Api.getInstance().updateUserInfoMapUser(body).blockingFirst().data;
    }

    /**
     * Turns a wheel as a finger does: each tap on its lower third steps it by one (wrapping) and tells its listener,
     * which setValue does not (the screen's listeners unlock the minutes when the hour leaves its last entry).
     */
    private static void turn(NumberPickerView picker, int index) {
        // The settle before measuring lets a layout pass run, so the picker has a real size to tap
        // on.
        settle();
        assertTrue(picker.getHeight() > 0);
        // The tap point is the horizontal centre at five sixths of the height, the middle of the
        // lower third.
        float x = picker.getWidth() / 2f, y = picker.getHeight() * 5 / 6f;
        // Tapping stops once the target is shown, with at most 100 taps; for example, going from
        // index 0 to 8 takes eight taps, and a target never reached fails at the assertEquals
        // below.
        for (int i = 0; i < 100 && picker.getValue() != index; i++) {
            // Down and up share one time and one position, so the picker sees a tap with no
            // movement.
            long t = SystemClock.uptimeMillis();
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
        assertEquals(index, picker.getValue());
        settle();
    }

    /**
     * Without this grant the camera permission stays refused, which is the path
     * deniedCameraOffersTheSettings takes.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPhotoIsCroppedUploadedAndShown() throws Exception {
        UserInfo user = signedIn("13910001301");
        grant();
        HeadDetailActivity a = Host.open(HeadDetailActivity.class).get();
        ShadowActivity sa = shadowOf(a);

        // a cancelled pick starts no crop
        click(a.getWindow().getDecorView(), R.id.ivMore);
        click(popup(a), R.id.tvAlbum);
        // Each call takes the next queued start off Robolectric's list, so later calls see only
        // starts made after it.
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Cancelling the pick must start nothing more, checked by the empty queue on the next
        // line.
        sa.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(sa.getNextStartedActivityForResult());

        // a picture that can't be read: the crop fails and says why
        click(a.getWindow().getDecorView(), R.id.ivMore);
        click(popup(a), R.id.tvAlbum);
        // The file is never written, so the crop cannot read it and ends with UCrop's error
        // result.
        File gone = new File(a.getCacheDir(), "gone.png");
        sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        Intent failed = sa.getNextStartedActivityForResult().intent;
        // Host.open runs the crop activity on the failing intent; its error result is then handed
        // back to the head screen, whose toast must name the file.
        UCropActivity failing = Host.open(UCropActivity.class, failed).get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(failing).getResultCode());
        sa.receiveResult(failed, UCrop.RESULT_ERROR, shadowOf(failing).getResultIntent());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("gone.png"));

        File photo = new File(a.getCacheDir(), "picked.png");
        // A 300 by 200 orange picture with a blue circle of diameter 100 at (100,50) puts the
        // centre point (150,100) inside the circle, so the cropped result keeps a blue centre.
        BufferedImage picture = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, 300, 200);
        g.setColor(Color.BLUE);
        g.fillOval(100, 50, 100, 100);
        ImageIO.write(picture, "png", photo);
        click(a.getWindow().getDecorView(), R.id.ivMore);
        click(popup(a), R.id.tvAlbum);
        pick = sa.getNextStartedActivityForResult().intent;
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        Intent crop = sa.getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The result code is asserted as soon as the activity is created, so the crop must have
        // finished and set its result by then.
        UCropActivity cropper = Host.open(UCropActivity.class, crop).get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Passing the crop result back to the head screen is what starts the upload.
        sa.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // The cached image field is set only after the server answers on the main looper, so the
        // loop runs the looper until it is no longer empty.
        await(() -> !TextUtils.isEmpty(UserDataCache.getInstance().getUser().img));
        assertEquals(UserDataCache.getInstance().getUser().img, onServer(user.id).img);
        // the picture's blue centre shows, not the grey default head (ffb0bec5), on the three screens
        showsThePicture(a.findViewById(R.id.ivHead));
        showsThePicture(Host.open(PersonInfoActivity.class).get().findViewById(R.id.ivHead));
        MainActivity main = Host.open(MainActivity.class).get();
        click(main.getWindow().getDecorView(), R.id.mMy);
        // On the main screen's "my" tab the head photo appears in the view with id ivSex.
        showsThePicture(main.findViewById(R.id.ivSex));
    }

    /** Glide loads and decodes on its own threads and posts to the main looper: run it until the view's centre is blue. */
    private static void showsThePicture(View v) {
        RealTime.until(() -> {
            // Bitmap.createBitmap rejects a zero width or height, so the view must already be laid
            // out when this runs.
            Bitmap drawn = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(drawn));
            // 0xff0000ff is opaque pure blue in ARGB, the colour of the circle's centre.
            return drawn.getPixel(v.getWidth() / 2, v.getHeight() / 2) == 0xff0000ff;
        }, 10000);
    }

    @Test
    public void cameraWritesToTheAppsFileProvider() throws Exception {
        signedIn("13910001302");
        grant();
        HeadDetailActivity a = Host.open(HeadDetailActivity.class).get();
        click(a.getWindow().getDecorView(), R.id.ivMore);
        click(popup(a), R.id.tvCamera);
        Intent capture = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture must write through the app's FileProvider authority rather than a plain file
        // URI.
        assertEquals("com.zalvinix.slble.fileProvider", out.getAuthority());
    }

    @Test
    public void deniedCameraOffersTheSettings() throws Exception {
        // No grant() here, so choosing the camera opens the permission explanation popup instead
        // of starting a capture.
        signedIn("13910001303");
        HeadDetailActivity a = Host.open(HeadDetailActivity.class).get();
        click(a.getWindow().getDecorView(), R.id.ivMore);
        click(popup(a), R.id.tvCamera);
        click(popup(a), R.id.tvConfirm); // the explanation: ask
        // Once the request has been refused, the cache records the rejection and the popup's
        // confirm button changes to the settings text checked next.
        assertTrue(UserDataCache.getInstance().getCameraReject());
        assertEquals("去设置", ((TextView) popup(a).findViewById(R.id.tvConfirm)).getText().toString());
        click(popup(a), R.id.tvConfirm);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Robolectric also lists a plain start among the starts for a result, with request code -1; nothing else
        // (no capture) was started
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(-1, started.requestCode);
        assertEquals(settings.getAction(), started.intent.getAction());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void sleepTimeNeedsThreeHoursAndIsSaved() throws Exception {
        UserInfo user = signedIn("13910001304");
        SleepTimeActivity a = Host.open(SleepTimeActivity.class).get();
        // The duration text is checked before any wheel turns, as the screen shows it on opening.
        assertEquals("24小时0分钟", a.tvDuration.getText().toString());

        turn(a.startHour, 11); // 23
        turn(a.endHour, 1);    // 00
        ShadowToast.reset();   // the wheels' own warnings; the next one must come from saving
        click(a.getWindow().getDecorView(), R.id.tvMore);
        assertEquals("设置时间需≥3h，请重新设置", ShadowToast.getTextOfLatestToast());
        // The refused save must not reach the server: the new account's sleep_time is still empty.
        assertTrue(TextUtils.isEmpty(onServer(user.id).sleep_time));

        turn(a.endHour, 8);    // 07
        turn(a.endMin, 30);
        click(a.getWindow().getDecorView(), R.id.tvMore);
        // A successful save finishes the activity only after the server answers, so the looper
        // runs until it is finishing.
        await(a::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        UserInfo saved = onServer(user.id);
        assertEquals("23:00", saved.sleep_time);
        assertEquals("07:30", saved.awake_time);
        // Besides the server, the cached session user must carry the new awake time.
        assertEquals("07:30", UserDataCache.getInstance().getUser().awake_time);
    }

    @Test
    public void backWithChangesAsksAndSwitchOffIsConfirmed() throws Exception {
        signedIn("13910001305");
        SleepTimeActivity a = Host.open(SleepTimeActivity.class).get();

        // Switching off asks for confirmation first, and cancelling must leave the switch on.
        a.sb0.performClick(); // off
        settle();
        assertEquals("关闭后，将不再生成睡眠报告", ((TextView) popup(a).findViewById(R.id.tvContent)).getText().toString());
        click(popup(a), R.id.tvCancel);
        assertTrue(a.sb0.isChecked());

        // setValue changes the minute without calling the wheel's listener, yet the screen still
        // counts it as an unsaved change when back is pressed.
        a.startMin.setValue(15);
        a.onBackPressed();
        settle();
        // Back does not close the screen while there are changes; it shows the save question
        // instead.
        assertFalse(a.isFinishing());
        assertEquals("是否保存修改？", ((TextView) popup(a).findViewById(R.id.tvContent)).getText().toString());
        // Cancelling that question leaves without saving and finishes the screen.
        click(popup(a), R.id.tvCancel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void personInfoShowsTheUserAndOpensTheHead() throws Exception {
        signedIn("13910001307");
        PersonInfoActivity a = Host.open(PersonInfoActivity.class).get();
        // The expected name ends in the phone's last four digits, 1307.
        assertEquals("用户1307", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertEquals("13910001307", ((TextView) a.findViewById(R.id.tvPhone)).getText().toString());
        click(a.getWindow().getDecorView(), R.id.llHead);
        assertEquals(HeadDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        signedIn("13910001306");
        FeedActivity a = Host.open(FeedActivity.class).get();
        click(a.getWindow().getDecorView(), R.id.tvMore);
        // Sending with an empty text box shows a toast and sends nothing.
        assertEquals("反馈内容不能为空~", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.etQuestionFeed)).setText("床很好用");
        // The counter shows the text's length over 200; the four characters entered give 4/200.
        assertEquals("4/200", ((TextView) a.findViewById(R.id.tvQuestionLength)).getText().toString());
        click(a.getWindow().getDecorView(), R.id.tvMore);
        // The thank-you popup appears only after the server answers, so the looper runs until a
        // popup exists.
        await(() -> popup(a) != null);
        click(popup(a), R.id.tvConfirm);
        assertTrue(a.isFinishing());
    }
}
