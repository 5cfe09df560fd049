/*
 * Keeps a process-wide connectivity flag current from each broadcast, logging only when the state
 * changes.
 */
package lib.paintist.core.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.Logger2;
import app.file.AppForegroundChecker;

/**
 * Follows connectivity changes; connected holds the state of the last change heard.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("NetworkChangeReceiver");
    /**
     * Starts true, so a first broadcast that finds the network up logs nothing; volatile so
     * readers on other threads see the latest write.
     */
    public static volatile boolean connected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean nowConnected = AppForegroundChecker.isNetworkAvailable(context);
        if (nowConnected != connected) {
            logger.debug("Network " + (nowConnected ? "connected" : "lost"));
        }
        connected = nowConnected;
    }
}
