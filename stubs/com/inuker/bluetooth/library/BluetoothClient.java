/* Stand-in for BluetoothKit's BluetoothClient (library not served): only the Bluetooth state listeners,
 * fed by the system's BluetoothAdapter.ACTION_STATE_CHANGED broadcast (on = true, off = false). */
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;

import java.util.ArrayList;
import java.util.List;

public class BluetoothClient {
    private final Context context;
    private final List<BluetoothStateListener> listeners = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state != BluetoothAdapter.STATE_ON && state != BluetoothAdapter.STATE_OFF) return;
            for (BluetoothStateListener l : new ArrayList<>(listeners)) l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
        }
    };

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener == null || listeners.contains(listener)) return;
        if (listeners.isEmpty()) context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        listeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        if (!listeners.remove(listener) || !listeners.isEmpty()) return;
        context.unregisterReceiver(receiver);
    }
}
