package com.zalvinix.slble.activity.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service: it binds nothing.
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
