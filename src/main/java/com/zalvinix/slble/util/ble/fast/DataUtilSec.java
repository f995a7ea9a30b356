/*
 * Builds payloads that are returned as byte arrays. Each builder fills a BleMsg with type 0x0c,
 * the device name read from UserDataCache at call time and a command string, then returns the JSON
 * text from JsonHelp as bytes. buildInstruct assembles a 12-byte binary frame whose bytes 5 to 8
 * carry a single selected bit, adds two inverted-sum checksums, and passes the frame to
 * buildInJson(byte[]) for hex encoding. buildAntiSnoreDemoInstruct picks one of three fixed
 * command strings instead, and buildInJson(String) wraps whatever command text the caller gives.
 * The class keeps no state of its own.
 */
package com.zalvinix.slble.util.ble.fast;

import com.clj.fastble.utils.HexUtil;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;

public class DataUtilSec {

    /*这是安睡宝3代*/
    //AA 01 08 05 01 ff ff ff 7f 00 checksum1 checksum2
    public static byte[] buildInstruct(int i) {
        //10-9 start 01
        byte[] instruction = new byte[12];
        // Bytes 0 to 4 are identical for every input. Only bytes 5 to 8 depend on i, and bytes 10
        // and 11 are derived from the rest.
        instruction[0] = (byte) 0xAA;//帧头
        instruction[1] = (byte) 0x01;//版本号
        instruction[2] = (byte) 0x08;//命令长度
        instruction[3] = (byte) 0x05;//命令字
        instruction[4] = (byte) 0x01;//协议号
        // Each case sets one bit of a 32-bit mask stored low byte first: bits 0 to 7 go to byte 5,
        // bits 8 to 15 to byte 6, bits 16 to 23 to byte 7 and bits 24 to 31 to byte 8. For
        // example, i = 0x0400 writes 0x04 into byte 6 and leaves bytes 5, 7 and 8 at zero.
        switch (i) {
            case 0x00:
                instruction[5] = (byte) 0x00;//0x00bt
                instruction[6] = (byte) 0x00;//0x01usb
                instruction[7] = (byte) 0x00;//0x02audio
                instruction[8] = (byte) 0x00;//0x04afx
                break;
            case 0x01:
                instruction[5] = (byte) 0x01;//0x00bt
                instruction[6] = (byte) 0x00;//0x01usb
                instruction[7] = (byte) 0x00;//0x02audio
                instruction[8] = (byte) 0x00;//0x04afx
                break;
            case 0x02:
                instruction[5] = (byte) 0x02;//0x00bt
                instruction[6] = (byte) 0x00;//0x01usb
                instruction[7] = (byte) 0x00;//0x02audio
                instruction[8] = (byte) 0x00;//0x04afx
                break;
            case 0x04:
                instruction[5] = (byte) 0x04;//0x00bt
                instruction[6] = (byte) 0x00;//0x01usb
                instruction[7] = (byte) 0x00;//0x02audio
                instruction[8] = (byte) 0x00;//0x04afx
                break;

            /*蓝灯*/
            case 0x08:
                instruction[5] = (byte) 0x08;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x10:
                instruction[5] = (byte) 0x10;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x20:
                instruction[5] = (byte) 0x20;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x40:
                instruction[5] = (byte) 0x40;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x80:
                instruction[5] = (byte) 0x80;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;

            // From here on the selected bit lands in byte 6. The explicit zero writes to the other
            // three bytes match the zero fill that a new byte array already has.
            case 0x0100:
                instruction[6] = (byte) 0x01;//0xporb4
                //porb4:1byte 0x01-0x80 1C-1J   porb4/5:2bytes low-high low:0x01-0x80 1K---1T/1S hight:0x01-0x80 1Z-1U
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x0200:
                instruction[6] = (byte) 0x02;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x0400:
                instruction[6] = (byte) 0x04;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x0800:
                instruction[6] = (byte) 0x08;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x1000:
                instruction[6] = (byte) 0x10;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x2000:
                instruction[6] = (byte) 0x20;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x4000:
                instruction[6] = (byte) 0x40;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x8000:
                instruction[6] = (byte) 0x80;//0xporb4
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[7] = (byte) 0x00;//0xporb5
                instruction[8] = (byte) 0x00;//0xporb6
                break;

            // Values 0x010000 to 0x800000 go to byte 7, shifted down by 16 bits.
            case 0x010000:
                instruction[7] = (byte) 0x01;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x020000:
                instruction[7] = (byte) 0x02;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x040000:
                instruction[7] = (byte) 0x04;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x080000:
                instruction[7] = (byte) 0x08;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x100000:
                instruction[7] = (byte) 0x10;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x200000:
                instruction[7] = (byte) 0x20;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x400000:
                instruction[7] = (byte) 0x40;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;
            case 0x800000:
                instruction[7] = (byte) 0x80;//0xporb5
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[8] = (byte) 0x00;//0xporb6
                break;

            // Values from 0x01000000 upward go to byte 8.
            case 0x01000000:
                instruction[8] = (byte) 0x01;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            case 0x02000000:
                instruction[8] = (byte) 0x02;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            case 0x04000000:
                instruction[8] = (byte) 0x04;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            case 0x08000000:
                instruction[8] = (byte) 0x08;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            case 0x10000000:
                instruction[8] = (byte) 0x10;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            case 0x20000000:
                instruction[8] = (byte) 0x20;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            case 0x40000000:
                instruction[8] = (byte) 0x40;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            // As an int literal, 0x80000000 is Integer.MIN_VALUE, so this case is reached only by
            // passing that negative number.
            case 0x80000000:
                instruction[8] = (byte) 0x80;//0xporb6
                instruction[5] = (byte) 0x00;//0xporb3
                instruction[6] = (byte) 0x00;//0xporb4
                instruction[7] = (byte) 0x00;//0xporb5
                break;
            // Any value not listed, such as 3 or 0x0101 with two bits set, leaves bytes 5 to 8 at
            // their zero fill, so the frame comes out the same as for 0x00.
            default:
                break;

        }

        instruction[9] = (byte) 0x00;//0x00常规交互，0x09USB升级
        // The first checksum covers bytes 3 to 9 and leaves out the three header bytes. Bytes are
        // summed as signed values, but the cast back to byte keeps only the low 8 bits, which
        // equal the unsigned sum modulo 256.
        int count1 = 0;
        for (int index = 3; index < 10; index++) {
            count1 += instruction[index];
        }
        // For i = 0x01, bytes 3 to 9 are 05 01 01 00 00 00 00. The sum is 7, and ~7 = -8 is stored
        // as 0xF8.
        instruction[10] = (byte) (~count1);
        // The second checksum covers bytes 0 to 10, including the first checksum, so byte 10 must
        // be written before this loop runs. Continuing with i = 0x01: 0xAA + 0x01 + 0x08 + 0x05 +
        // 0x01 + 0x01 + 0xF8 = 434, which is 0xB2 modulo 256, and its inverse is 0x4D, giving the
        // frame AA 01 08 05 01 01 00 00 00 00 F8 4D.
        int count2 = 0;
        for (int index = 0; index < 11; index++) {
            count2 += instruction[index];
        }
        instruction[11] = (byte) (~count2);


        // The binary frame is not returned directly; it becomes hex text inside a JSON message.
        return buildInJson(instruction);
    }

    /**
     * i = 1 and i = 3 each select their own fixed command string, and every other value, including
     * 2, 0 and negatives, selects the third. No checksum is computed here, and the strings are
     * sent exactly as written.
     */
    public static byte[] buildAntiSnoreDemoInstruct(int i) {
        BleMsg bleMsg = new BleMsg();
        bleMsg.type = 0x0c;
        bleMsg.id = UserDataCache.getInstance().getBleDeviceName();
        // This is Unix time in whole seconds; integer division drops the milliseconds.
        bleMsg.ts = System.currentTimeMillis() / 1000;
        if (i == 1) {
            bleMsg.cmd = "AA020B080100000078010F5A1Exxxx";
        } else if (i == 3) {
            bleMsg.cmd = "AA020B080100000078010F5A3Axxxx";
        } else {
            bleMsg.cmd = "AA020B080100000078010F5A2Axxxx";
        }
        // getBytes() encodes with the platform default charset.
        return JsonHelp.toJson(bleMsg).getBytes();
    }

    /**
     * Hex-encodes the given frame with HexUtil and wraps it like the other builders. The JSON is
     * produced twice from the same unchanged object, once for the error-level log and once for the
     * return value.
     */
    public static byte[] buildInJson(byte[] instruction) {
        BleMsg bleMsg = new BleMsg();
        bleMsg.type = 0x0c;
        bleMsg.id = UserDataCache.getInstance().getBleDeviceName();
        bleMsg.ts = System.currentTimeMillis() / 1000;
        bleMsg.cmd = HexUtil.encodeHexStr(instruction, false);
        LogUtil.e("===================" + JsonHelp.toJson(bleMsg));
        return JsonHelp.toJson(bleMsg).getBytes();
    }

    /**
     * Passes cmd through unchanged, with no hex conversion or checksum. Unlike the other builders
     * it never sets ts, so that field keeps the long default of 0.
     */
    public static byte[] buildInJson(String cmd) {

        BleMsg bleMsg = new BleMsg();
        bleMsg.type = 0x0c;
        bleMsg.id = UserDataCache.getInstance().getBleDeviceName();

        bleMsg.cmd = cmd;
        LogUtil.e("===================2" + JsonHelp.toJson(bleMsg));
        return JsonHelp.toJson(bleMsg).getBytes();
    }
}
