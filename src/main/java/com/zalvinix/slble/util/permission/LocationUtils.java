package com.zalvinix.slble.util.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalvinix.slble.util.CommonUtils;

import java.util.List;

/**
 * Asks for the location permission (Android needs it to scan for Bluetooth devices), and from Android 12 on for
 * the Bluetooth scan and connect permissions, and goes on once they are granted.
 */
public class LocationUtils {

    public interface LocationBack {
        void next();
    }

    public static void requestLocationPermission(Context context, LocationBack back) {
        XXPermissions permissions = XXPermissions.with(context)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 on, scanning for and connecting to the bed need permissions of their own.
            permissions.permission(Manifest.permission.BLUETOOTH_SCAN).permission(Manifest.permission.BLUETOOTH_CONNECT);
        }
        permissions.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    back.next();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                CommonUtils.showToast(context, "请允许定位权限");
            }
        });
    }
}
