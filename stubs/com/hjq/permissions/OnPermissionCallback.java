/* Stand-in for XXPermissions' OnPermissionCallback (library not served): onGranted gets the granted
   ones (all = every one asked for), onDenied the refused ones. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
