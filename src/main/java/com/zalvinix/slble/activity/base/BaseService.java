package com.zalvinix.slble.activity.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A started service: it binds nothing unless a subclass says so. It is on EventBus from onCreate
 * to onDestroy (events reach receiveEvent on the main thread), and the requests it keeps through
 * addDisposable are dropped in onDestroy.
 */
public abstract class BaseService extends Service {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtils.register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected void receiveEvent(BaseEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BaseEvent event) {
        if (event != null) {
            receiveEvent(event);
        }
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);
        disposables.clear();
        super.onDestroy();
    }
}
