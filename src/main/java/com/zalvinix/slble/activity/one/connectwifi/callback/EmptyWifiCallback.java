/*
 * LoadSir state callback that inflates layout_empty_wifi whenever a load service switches to this
 * state.
 */
package com.zalvinix.slble.activity.one.connectwifi.callback;

import com.kingja.loadsir.callback.Callback;
import com.zalvinix.slble.R;

public class EmptyWifiCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_empty_wifi;
    }
}
