/*
 * Gates entry to the app at launch. initView closes a second launcher-started copy and hides the
 * navigation bar, then initData runs a root check and a signing-certificate check, and either
 * failure ends the process. A flag stored through SPUtils decides between showing a
 * PrivacyFirstPopup and posting a delayed 2001 message to mHandler. Every path that continues ends
 * in goNext, which opens MainActivity when a cached user exists and LoginCodeActivity otherwise.
 * Root detection uses static helpers that read Build.TAGS and run shell commands through
 * executeCommand.
 */
package com.zalvinix.slble.activity.one;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import butterknife.BindView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.App;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.MyBaseActivity;
import com.zalvinix.slble.activity.base.SignCheck;
import com.zalvinix.slble.activity.one.login.LoginCodeActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.SPUtils;
import com.zalvinix.slble.util.ScreenUtils;
import com.zalvinix.slble.util.xpopup.PrivacyFirstPopup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SplashActivity extends MyBaseActivity {
    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;

    @Override
    public void initBasePresenter() {
        // Registers mFakeStatusBar with ImmersionBar as the view that stands in for the status bar
        // area of this layout.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        try {
            // When the launcher starts this activity while the task already has activities below
            // it, finishing here returns the user to that existing task instead of restarting the
            // startup flow. Any exception in this check is printed and startup continues.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }

    @Override
    public void initData() {
        // A positive root check ends the process at once. killProcess is followed by System.exit
        // as a second way to stop.
        if (isDeviceRooted() == true) {
            toast("暂不支持root设备使用");
            // 退出app
            android.os.Process.killProcess(android.os.Process.myPid());
            // 完全退出
            System.exit(0);
        }

        // 校验应用签名
        SignCheck signCheck = new SignCheck(this, "6B:7A:EE:0B:5F:56:28:1E:28:16:B7:82:C4:83:58:A4:40:C7:9C:2B");

        // SignCheck is given the expected certificate fingerprint, and check() decides between
        // going on to checkProtocol and ending the process.
        boolean isMatch = signCheck.check();
        if (isMatch) {//签名校验通过
            checkProtocol();
        } else {
            toast("请前往官方渠道下载正版");
            // 退出app
            android.os.Process.killProcess(android.os.Process.myPid());
            // 完全退出
            System.exit(0);
        }
        // Runs after checkProtocol has only shown the popup or posted a message, so it takes
        // effect before goNext navigates. A non-null SelectInfo is expected to carry bed_info with
        // a device_id.
        SelectInfo selectInfo = UserDataCache.getInstance().getSelectInfo();
        if (selectInfo != null) {
            if (selectInfo.bed_info.device_id.startsWith("KSWF08D")) {
                App.getApp().isWifi = true;
            }
        }
    }

    private void checkProtocol() {
        // The flag defaults to true, so the first launch shows the popup. Only the confirm button
        // stores false, which makes later launches skip it.
        boolean privacy = (Boolean) SPUtils.get(context, "showprotocol", true);
        if (privacy) {
            // Outside touches and the back key cannot dismiss the popup, so the user has to press
            // one of its buttons.
            new XPopup.Builder(context)
                    .hasShadowBg(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .hasNavigationBar(false)
                    .maxWidth(ScreenUtils.getScreenWidth(context) )
                    .asCustom(new PrivacyFirstPopup(context, new PrivacyFirstPopup.OnPopClickListener() {
                        @Override
                        public void onPopClick(View view) {
                            int resultCode = view.getId();
                            // Cancel navigates on without storing the flag, so the popup appears
                            // again on the next launch.
                            if (resultCode == R.id.tvCancel) {
                                goNext();
                            } else if (resultCode == R.id.tvConfirm) {
                                // Confirm stores consent, then navigates through the same 2001
                                // message that the no-popup path uses, here with zero delay.
                                SPUtils.put(SplashActivity.this, "showprotocol", false);
                                Message msg = Message.obtain();
                                msg.what = 2001;
                                mHandler.sendMessageDelayed(msg, 0);
                                finish();
                            }

                        }
                    }))
                    .show();
        } else {
            //step message to main
            Message msg = Message.obtain();
            msg.what = 2001;
            // The 1000 ms delay keeps the splash on screen for about a second when consent was
            // already given.
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    /**
     * Bound to the main looper, so goNext runs on the UI thread. Only what == 2001 is acted on,
     * and other codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    goNext();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending 2001 message so that goNext does not run after the activity is
        // destroyed, for example when the user leaves during the one-second delay.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void receiveEvent(BaseEvent event) {
        // For code 1, data must be an Integer, which the cast unboxes. A value of 1 opens the
        // privacy policy page and any other value opens the user agreement.
        if (event.getCode() == 1) {
            int type = (int) event.getData();
            if (type == 1) {
                launchWeb("隐私政策", "https://www.bedservice.example/thirdAdmin/appPrivate/api/private_policy?app_name=si_lian");
            } else {
                launchWeb("用户协议", "https://www.bedservice.example/thirdAdmin/appPrivate/api/user_license?app_name=si_lian");
            }
        }
    }

    private void goNext() {
        LogUtil.e("==user==" + (UserDataCache.getInstance().getUser() != null));
        try {
            if (UserDataCache.getInstance().getUser() != null) {
                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP plus overridePendingTransition(0, 0) makes the switch instant, and
                // finish() removes the splash from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SplashActivity.this.overridePendingTransition(0, 0);
                finish();
            } else {
                Intent intent = new Intent(context, LoginCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                SplashActivity.this.overridePendingTransition(0, 0);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns at the first positive check, in this order: build tags, then `which su`, then
     * busybox. Later shell commands run only when the earlier checks are negative.
     */
    public static boolean isDeviceRooted() {
        if (checkDeviceDebuggable()) return true;    //是否Debug版本；
        if (checkRootWhichSU()) return true;      //是否存在su命令；
        if (checkBusybox()) return true;      //查看busybox是否存在；
        return false;
    }

    public static boolean checkDeviceDebuggable() {     //是否Debug版本；
        String tags = Build.TAGS;
        // Builds signed with test keys report "test-keys" in Build.TAGS. A null TAGS counts as not
        // rooted.
        return tags != null && tags.contains("test-keys");
    }

    public static boolean checkRootWhichSU() {
        // `which` prints the path of su when it finds it, so any output line counts as rooted.
        // Empty output, or null when the command could not be started, counts as not rooted.
        ArrayList<String> result = executeCommand(new String[]{"/system/xbin/which", "su"});
        if (result != null && !result.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Counts as positive whenever the command could be started, because executeCommand returns
     * null only when exec throws. The output lines are not inspected.
     */
    public static synchronized boolean checkBusybox() {
        ArrayList<String> arrayList;
        try {
            arrayList = executeCommand(new String[]{"busybox", "df"});
        } catch (Exception ignored) {
            return false;
        }
        return arrayList != null;
    }

    /**
     * Runs the command directly, without a shell, and collects its standard output line by line.
     * It returns null only if the process cannot be started. A read error returns the lines
     * gathered so far. Standard error is not read. In all cases the streams are closed and the
     * process is destroyed.
     */
    public static ArrayList<String> executeCommand(String[] shellCmd_Strings) {
        ArrayList<String> sArrayList = new ArrayList();
        Process process;
        try {
            process = Runtime.getRuntime().exec(shellCmd_Strings);
        } catch (Exception e) {
            return null;//如果执行时throw异常，则直接返回null，不再执行下面的代码
        }
        BufferedWriter os = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sArrayList.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                reader.close();
            } catch (Exception ignored) {
            }
            process.destroy();
        }
        return sArrayList;
    }

}
