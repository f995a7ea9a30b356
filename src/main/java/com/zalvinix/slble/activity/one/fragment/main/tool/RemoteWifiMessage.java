package com.zalvinix.slble.activity.one.fragment.main.tool;

/**
 * One status report of a Wi-Fi bed, decoded by SocketUtil.getRes from a 0x03 frame and posted as
 * event 1130. Fields not carried by the frame keep their defaults (off, 0).
 */
public class RemoteWifiMessage {
    public boolean lightFlag = false;
    /** LED timer level 0 (off) to 3. */
    public int led = 0;
    public int footLevel = 0;
    public int headLevel = 0;
    public int massageMode = 0;
}
