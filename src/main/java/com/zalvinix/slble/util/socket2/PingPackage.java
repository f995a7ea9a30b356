package com.zalvinix.slble.util.socket2;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

/**
 * The heartbeat to a Wi-Fi bed: the header AA 01 01 00 with no body. The bed answers with a 0x01
 * frame whose body starts with 0xAB, which feeds the pulse.
 */
public class PingPackage implements IPulseSendable {
    @Override
    public byte[] parse() {
        return new byte[]{(byte) 0xAA, 0x01, 0x01, 0x00};
    }
}
