/* Stand-in for FastBle's HexUtil (library not served): bytes to hex text. */
package com.clj.fastble.utils;

public class HexUtil {
    /** Hex digits with no separator; upper case unless toLowerCase. */
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) return null;
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format(toLowerCase ? "%02x" : "%02X", b & 0xFF));
        return sb.toString();
    }

    /** Lower-case hex, one space between bytes if addSpace. */
    public static String formatHexString(byte[] data, boolean addSpace) {
        if (data == null || data.length < 1) return null;
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (addSpace && sb.length() > 0) sb.append(' ');
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
