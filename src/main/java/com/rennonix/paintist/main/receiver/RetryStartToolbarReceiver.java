/*
 * Broadcast receiver that starts ToolbarService again when it fires, but only while the toolbar
 * setting is on.
 */
package com.rennonix.paintist.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lib.common.base.util.ServiceStarter;
import app.asset.loader.ToolbarContextHolder;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.service.ToolbarService;

public class RetryStartToolbarReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ToolbarContextHolder appContext = ToolbarContextHolder.getInstance(context);
        // The holder's appContext, not the context passed to onReceive, is used for the preference
        // check, the ServiceStarter and the service Intent.
        if (AppPrefs.isToolbarEnabled(appContext.appContext)) {
            ServiceStarter.getInstance(appContext.appContext).startService(new Intent(appContext.appContext, ToolbarService.class), true, null);
        }
    }
}
