package com.zalvinix.slble.util.permission;

import android.Manifest;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalvinix.slble.util.CommonUtils;

import java.util.List;

/**
 * Asks for the location permission (Android needs it to scan for Bluetooth devices) and goes on once it is granted.
 */
public class LocationUtils {

    public interface LocationBack {
        void next();
    }

    public static void requestLocationPermission(Context context, LocationBack back) {
        XXPermissions.with(context)
                .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new OnPermissionCallback() {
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
