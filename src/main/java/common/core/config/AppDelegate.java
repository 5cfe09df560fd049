package common.core.config;

/**
 * The application side of remote config: told when config is first ready and when a later fetch
 * brought new values.
 */
public interface AppDelegate {
    void onRemoteConfigReady();

    void onRemoteConfigRefreshed();
}
