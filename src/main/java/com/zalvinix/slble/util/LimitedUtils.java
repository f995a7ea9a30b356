/*
 * Picks a policy page address from an integer type and the build type. It also asks the user to
 * turn on GPS, first with a toast and then with a dialog whose confirm button opens the system
 * location settings.
 */
package com.zalvinix.slble.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.zalvinix.slble.App;
import com.zalvinix.slble.common.BuildType;

@Deprecated
public class LimitedUtils {

    /**
     * Type 1 gives the user-license address. Any other value, such as 0 or 2, falls to the default
     * branch and gives the privacy-policy address, whichever build type the app reports.
     */
    public static String getUrl(int type){
        if(App.getBuildType()==BuildType.RELEASE){
            switch (type){
                case 1:
                    return "https://policy.example/thirdAdmin/appPrivate/api/user_license?app_name=demo_app";
                default:
                    return "https://policy.example/thirdAdmin/appPrivate/api/private_policy?app_name=demo_app";
            }
        }else{
            switch (type){
                case 1:
                    return "https://policy.example/thirdAdmin/appPrivate/api/user_license?app_name=demo_app";
                default:
                    return "https://policy.example/thirdAdmin/appPrivate/api/private_policy?app_name=demo_app";
            }
        }

    }
    /**
     * The same message is shown twice, once as a toast and once in the dialog. The given context
     * both builds the dialog and starts the settings screen, so it must be able to do both.
     */
    public static void openGPS(Context context){
        CommonUtils.showToast(context, "为了您的正常使用，请手动打开GPS");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("为了您的正常使用，请手动打开GPS");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system screen where location sources such as GPS are switched on.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(intent);
            }
        });
        // The neutral button acts as cancel and only closes the dialog.
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
