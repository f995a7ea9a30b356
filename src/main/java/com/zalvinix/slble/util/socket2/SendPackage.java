package com.zalvinix.slble.util.socket2;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/**
 * One command frame to a Wi-Fi bed. A key value goes out as AA 01 00 04 and the value in 4 bytes,
 * high first (the same header layout the bed's frames are read with); raw bytes go out as they are.
 */
public class SendPackage implements ISendable {
    private final byte[] frame;

    public SendPackage(int value) {
        frame = new byte[]{(byte) 0xAA, 0x01, 0x00, 0x04,
                (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public SendPackage(byte[] raw) {
        frame = raw;
    }

    @Override
    public byte[] parse() {
        return frame;
    }
}
