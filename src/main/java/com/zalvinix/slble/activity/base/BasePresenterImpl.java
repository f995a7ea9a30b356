/*
 * Base presenter for the app's screens. Subclasses keep each subscription through addDisposable,
 * and detach() disposes them all and drops the view, so no result is delivered to a screen that
 * has gone.
 */
package com.zalvinix.slble.activity.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and every running call, which detach() disposes.
 */
public class BasePresenterImpl<V> implements BasePresenter {
    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenterImpl(V view) {
        this.view = view;
    }

    @Override
    public void detach() {
        unDisposable();
        view = null;
    }

    @Override
    public void start() {
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unDisposable() {
        // clear() disposes every held call but leaves the container usable, so the presenter can
        // take new calls after unDisposable().
        disposables.clear();
    }
}
