package lib.common.base.remoteconfig;

import java.util.TimerTask;

/**
 * Run by a Timer every few hours: fetches again once the startup setup is done.
 */
public class RemoteConfigRefreshTask extends TimerTask {
    @Override
    public void run() {
        if (!RemoteConfigState.loaded || !RemoteConfigState.enabled) {
            RemoteConfigState.logger.debug("Remote config not loaded or disabled, skip refresh");
            return;
        }
        RemoteConfigState.logger.debug("Refresh remote config");
        RemoteConfigState.fetch();
    }
}
