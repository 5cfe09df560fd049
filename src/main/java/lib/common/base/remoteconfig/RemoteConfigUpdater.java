package lib.common.base.remoteconfig;

/**
 * Applies the values Firebase holds now to the app: the getter marks config ready and tells the
 * app (ready the first time, refreshed after). A value is read through the loader, so a key
 * Firebase lacks falls back to its in-code default.
 */
public class RemoteConfigUpdater implements RemoteConfigState.Updater {
    public final RemoteConfigLoader loader;
    public final RemoteConfigGetter getter;

    public RemoteConfigUpdater(RemoteConfigLoader loader, RemoteConfigGetter getter) {
        this.loader = loader;
        this.getter = getter;
    }

    @Override
    public void update() {
        getter.apply();
    }

    public String getValue(String key) {
        return loader.load(getter, key);
    }
}
