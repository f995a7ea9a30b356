/* Stand-in for EasyLink's EasyLinkParams (library not served): the network to hand to the device and
 * how long (ms) and how often (ms between bursts) to send it. */
package io.synevia.sdk.easylink.helper;

public class EasyLinkParams {
    public String ssid;
    public String password;
    public int runSecond = 60000;
    public int sleeptime = 50;
}
