/* Stand-in for LoadSir's Callback (library not served): one state page. A subclass names its layout
   in onCreateView(); 0 means "no page of its own" (SuccessCallback: the wrapped content shows). */
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {
    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** Inflates this state's page, or returns null when it has none. */
    public View createView(Context context) {
        int layout = onCreateView();
        return layout == 0 ? null : LayoutInflater.from(context).inflate(layout, null, false);
    }
}
