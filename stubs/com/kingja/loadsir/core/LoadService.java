/* Stand-in for LoadSir's LoadService (library not served): the registered view is moved into a
   FrameLayout at its place (same layout params and id, so a ConstraintLayout parent keeps its constraints); showCallback(X) shows X's page over it (the view
   hidden), a tap on the page calls the reload listener; showSuccess shows the view again. */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final LoadSir sir;
    private final View target;
    private final FrameLayout frame;
    private final Callback.OnReloadListener listener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(LoadSir sir, View target, Callback.OnReloadListener listener) {
        this.sir = sir;
        this.target = target;
        this.listener = listener;
        frame = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int i = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeViewAt(i);
            frame.setId(target.getId());
            parent.addView(frame, i, lp);
        }
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSuccess() { showCallback(SuccessCallback.class); }

    public void showCallback(Class<? extends Callback> state) {
        View page = pages.get(state);
        if (page == null && !pages.containsKey(state)) {
            for (Callback c : sir.callbacks) if (c.getClass() == state) page = c.createView(target.getContext());
            if (page != null) {
                page.setOnClickListener(v -> { if (listener != null) listener.onReload(v); });
                frame.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            pages.put(state, page);
        }
        for (View v : pages.values()) if (v != null) v.setVisibility(v == page ? View.VISIBLE : View.GONE);
        target.setVisibility(page == null ? View.VISIBLE : View.INVISIBLE);
    }
}
