package com.zalvinix.slble.out;

import com.inuker.bluetooth.library.BluetoothClient;
import com.zalvinix.slble.App;

/**
 * Holds the app's one BluetoothKit client, made on first use with the application context.
 */
public class ClientManager {
    private static BluetoothClient client;

    public static synchronized BluetoothClient getClient() {
        if (client == null) {
            client = new BluetoothClient(App.getApp());
        }
        return client;
    }
}
