/*
 * Logs each package broadcast it receives with its action and package name; a null intent is
 * ignored.
 */
package lib.paintist.core.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.common.Logger2;

/**
 * Logs the package events it is registered for (an app added, replaced or removed).
 */
public class PackageEventReceiver extends BroadcastReceiver {
    public static final Logger2 LOG = Logger2.create(PackageEventReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        // The package name is the data URI's scheme-specific part, so package:a.b gives a.b; with
        // no data it logs as null.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        LOG.info("Package event: " + intent.getAction() + ", package: " + packageName);
    }
}
