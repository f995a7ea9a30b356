package com.zalvinix.slble.common;

import com.zalvinix.slble.cache.UserDataCache;

public class AppTool {
    /**
     * Forgets the bound and selected bed and the BLE name of this user.
     */
    public static void clearBedInfo() {
        UserDataCache.getInstance().setBed(null);
        UserDataCache.getInstance().setSelectInfo(null);
        UserDataCache.getInstance().setBleDeviceName("");
    }
}
