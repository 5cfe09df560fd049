package com.rennonix.paintist.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.Logger2;
import lib.common.base.util.ServiceStarter;

/**
 * After the device boots, starts again the service the app keeps running (the notification
 * toolbar), which the application chose at start-up from the toolbar setting.
 */
public class DeviceBootReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("DeviceBootReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        logger.debug("==> boot completed");
        ServiceStarter.getInstance(context).startKeptService();
    }
}
