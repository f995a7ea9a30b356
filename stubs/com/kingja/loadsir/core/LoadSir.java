/* Stand-in for LoadSir (library not served): the app-wide list of state pages and the default one
   (beginBuilder()...commit()), and register(view, listener, convertor), which wraps the view in a
   frame that shows either the view or one state page (see LoadService). */
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private static LoadSir defaultSir = new LoadSir(new Builder());
    final List<Callback> callbacks;
    final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder b) {
        callbacks = new ArrayList<>(b.callbacks);
        defaultCallback = b.defaultCallback;
    }

    public static LoadSir getDefault() { return defaultSir; }

    public static Builder beginBuilder() { return new Builder(); }

    public <T> LoadService<T> register(View target, Callback.OnReloadListener onReloadListener, Convertor<T> convertor) {
        LoadService<T> service = new LoadService<>(this, target, onReloadListener);
        if (defaultCallback != null) service.showCallback(defaultCallback);
        return service;
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) { callbacks.add(callback); return this; }

        public Builder setDefaultCallback(Class<? extends Callback> callback) { defaultCallback = callback; return this; }

        public void commit() { defaultSir = new LoadSir(this); }
    }
}
