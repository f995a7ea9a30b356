/*
 * Hashes the first signing certificate that PackageManager reports for this app and compares the
 * result with the fingerprint given to the constructor.
 */
package com.zalvinix.slble.activity.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * Compares the SHA-1 fingerprint of the running app's signing certificate ("AB:CD:...") with the
 * one given. Anything that can't be read counts as a mismatch.
 */
public class SignCheck {
    private final Context context;
    private final String fingerprint;

    public SignCheck(Context context, String fingerprint) {
        this.context = context;
        this.fingerprint = fingerprint;
    }

    public boolean check() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return false;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X prints a byte unsigned with two digits, so 0x0A gives "0A" and 0xAB gives
                // "AB". A colon goes before every pair but the first, so the 20 bytes of a SHA-1
                // digest give 59 characters.
                hex.append(hex.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            // Spaces around the expected value are ignored. A null fingerprint throws here, and
            // the catch turns that into a mismatch.
            return hex.toString().equalsIgnoreCase(fingerprint.trim());
        } catch (Exception e) {
            return false;
        }
    }
}
