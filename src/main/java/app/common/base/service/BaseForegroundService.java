package app.common.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that puts itself in the foreground with its own notification. It is never
 * bound.
 */
public abstract class BaseForegroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
