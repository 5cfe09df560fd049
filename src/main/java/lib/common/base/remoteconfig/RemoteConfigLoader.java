package lib.common.base.remoteconfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The in-code defaults of remote config, for keys read before or without the XML defaults.
 */
public class RemoteConfigLoader {
    public final Map<String, String> defaults;

    public RemoteConfigLoader(Map<String, String> defaults) {
        this.defaults = defaults == null ? Collections.<String, String>emptyMap() : new HashMap<>(defaults);
    }

    /** The in-code default of the key, or null. */
    public String get(String key) {
        return defaults.get(key);
    }

    /** The value to use for the key: the one Firebase holds, else the in-code default. */
    public String load(RemoteConfigGetter getter, String key) {
        String value = getter.get(key);
        return value != null ? value : get(key);
    }
}
