package com.zalvinix.slble.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import com.zalvinix.slble.activity.one.home.TTBean;
import com.zalvinix.slble.activity.one.login.LoginCodeActivity;
import com.zalvinix.slble.cache.UserDataCache;

public class Tool {

    /**
     * Clears the session and opens the login screen in a new task.
     */
    public static void logout(Activity activity) {
        UserDataCache.getInstance().clean();
        Intent intent = new Intent(activity, LoginCodeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Minutes as "7小时5分钟", or "5分钟" under an hour.
     */
    public static String formatTime(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    /**
     * True when the remote version ("1.0.9" split on dots) is newer than the local one.
     */
    public static boolean checkVersion(String[] local, String[] remote) {
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int l = i < local.length ? Integer.parseInt(local[i].trim()) : 0;
            int r = i < remote.length ? Integer.parseInt(remote[i].trim()) : 0;
            if (l != r) {
                return r > l;
            }
        }
        return false;
    }

    /**
     * The cron weekday list ("2,3,4", 1 = Sunday .. 7 = Saturday) as "周一 周二 周三"; all seven
     * read "每天".
     */
    public static String convertCronWeekdays(Context context, String cron) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String[] days = cron.split(",");
        if (days.length == 7) {
            return "每天";
        }
        StringBuilder text = new StringBuilder();
        for (String day : days) {
            int d = Integer.parseInt(day.trim());
            if (d >= 1 && d <= 7) {
                text.append(text.length() > 0 ? " " : "").append(names[d - 1]);
            }
        }
        return text.toString();
    }

    /**
     * The health-diary banner before any value is known: one slot per diary type 1..5 (blood sugar,
     * weight, blood oxygen, blood pressure, body temperature), in the order the banner opens them.
     */
    public static ArrayList<TTBean> getDefaultDiary() {
        ArrayList<TTBean> list = new ArrayList<>();
        for (int type = 1; type <= 5; type++) {
            list.add(new TTBean(type, "--"));
        }
        return list;
    }
}
