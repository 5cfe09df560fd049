package app.prefs;

import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.analytics.handler.AdjustHandlerArg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdjustEventConfig {
    public static final Logger2 LOG = Logger2.fromClass(AdjustEventConfig.class);

    // Reads the "AdjustEvents" section of the remote config into a key/value map.
    public static class AdjustEventLoader implements AdjustHandlerArg {
        public Map<String, String> values;

        private AdjustEventLoader() {
        }

        public void loadEvents() {
            final RemoteConfig rc = RemoteConfig.getInstance();
            final HashMap<String, String> adjustEvents;
            ConfigNode section = rc.getConfigNode(rc.buildKey("app", "AdjustEvents"), null);
            if (section != null) {
                Iterator<String> keys = section.json.keys();
                adjustEvents = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = section.getString(key, null);
                    if (value != null) {
                        adjustEvents.put(key, value);
                    }
                }
            } else {
                adjustEvents = null;
            }
            values = adjustEvents;
        }
    }

    public static final class InstanceHolder {
        public static final AdjustEventLoader INSTANCE = new AdjustEventLoader();
    }

}
