/* Stand-in for the Fog mDNS SearchDeviceCallBack (library not served): search start/stop outcomes and the
 * devices found, each a JSONObject of the service record (Name, IP, Port, MAC and TXT keys such as
 * Productkey, Devicename). All three do nothing unless overridden. */
package io.synevia.fog_mdns.helper;

import org.json.JSONArray;

public class SearchDeviceCallBack {
    public void onSuccess(int code, String message) {
    }

    public void onFailure(int code, String message) {
    }

    public void onDevicesFind(int code, JSONArray deviceStatus) {
    }
}
