/*
 * Turns raw report values into display forms: unsigned byte values, chart levels for sleep stages,
 * one-decimal text, a Chinese status word chosen by tip type, and a colour. Status 0 reads as
 * normal in both getWordStatus and getColorStatus.
 */
package com.zalvinix.slble.activity.one.report3.tool;

import com.zalvinix.slble.activity.one.report3.model.TipStatusType;

import java.util.Locale;

/** Number and status helpers of the report pages. */
public class NumberTool {
    /**
     * The same blue that ArcStatusBar uses for its fill.
     */
    public static final int COLOR_NORMAL = 0xFF63A7D9;
    public static final int COLOR_ABNORMAL = 0xFFED6400;

    /** The stored byte read as 0..255. */
    public static int getUnsignedByte(byte b) {
        // Masking undoes sign extension. For example, (byte) −56 becomes 200.
        return b & 0xFF;
    }

    /** Sleep stage code of sleep_detail.data_value to chart level: 1..4 become 4..1, others 0. */
    public static int getStatus(byte code) {
        switch (code) {
            case 1:
                return 4;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    /** One decimal, e.g. 5.26 -> "5.3". */
    public static String txOne(float value) {
        // Locale.US keeps "." as the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * PRESSURE maps −1, 1 and 0 to low, high and normal. AHI maps 0..3 to normal, mild, moderate
     * and severe. Any other status gives the abnormal word.
     */
    public static String getWordStatus(int status, TipStatusType type) {
        switch (type) {
            case PRESSURE:
                return status == -1 ? "偏低" : status == 1 ? "偏高" : status == 0 ? "正常" : "异常";
            case AHI:
                switch (status) {
                    case 0:
                        return "正常";
                    case 1:
                        return "轻度";
                    case 2:
                        return "中度";
                    case 3:
                        return "重度";
                    default:
                        return "异常";
                }
            // For any other type, only 0 is normal.
            default:
                return status == 0 ? "正常" : "异常";
        }
    }

    /** Normal (0) is blue, anything else orange. */
    public static int getColorStatus(int status) {
        return status == 0 ? COLOR_NORMAL : COLOR_ABNORMAL;
    }
}
