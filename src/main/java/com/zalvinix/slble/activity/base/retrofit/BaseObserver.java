package com.zalvinix.slble.activity.base.retrofit;

import com.zalvinix.slble.activity.base.BaseRespose;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Unwraps a server answer: a successful envelope goes to onSuccess, a failed one to onError with the
 * envelope's message and code, a network or parse failure to onError with code -1.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseRespose && !((BaseRespose<?>) t).isSuccess()) {
            onError(((BaseRespose<?>) t).msg, ((BaseRespose<?>) t).code);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        onError(e.getMessage() == null ? e.toString() : e.getMessage(), -1);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(String msg, int code);
}
