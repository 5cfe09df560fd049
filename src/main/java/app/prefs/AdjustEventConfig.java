/*
 * Loads the key/value pairs of the remote config's "AdjustEvents" section, under the "app" key,
 * into one shared loader. Initializer.initialize runs loadEvents on the loader held by
 * InstanceHolder, then logs how many entries it read, counting a null map as 0. Readers reach the
 * entries through InstanceHolder.INSTANCE.values.
 */
package app.prefs;

import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.analytics.handler.AdjustTrackHandler.AdjustHandlerArg;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AdjustEventConfig {
    public static final Logger2 LOG = Logger2.fromClass(AdjustEventConfig.class);
    // The same logger under the name AdjustTrackHandler uses
    public static final Logger2 logger = LOG;

    // Reads the "AdjustEvents" section of the remote config into a key/value map.
    public static class AdjustEventLoader implements AdjustHandlerArg {
        /**
         * Null until loadEvents first runs and after any load that finds no section; otherwise it
         * holds the map from the latest load.
         */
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
                    // Keys whose getString gives null are left out, so the map can hold fewer
                    // entries than the section.
                    if (value != null) {
                        adjustEvents.put(key, value);
                    }
                }
            } else {
                adjustEvents = null;
            }
            // The map is filled locally and assigned last, so values is replaced as a whole, and a
            // missing section sets it to null rather than keeping the older entries.
            values = adjustEvents;
        }
    }

    public static final class InstanceHolder {
        /**
         * Built when the JVM first initializes InstanceHolder, on first access, not when
         * AdjustEventConfig itself loads.
         */
        public static final AdjustEventLoader INSTANCE = new AdjustEventLoader();
    }

    /**
     * Reloads the event tokens of the one loader when the remote config is ready or refreshed.
     */
    public static final class Initializer {
        public static final Initializer INSTANCE = new Initializer();

        private Initializer() {
        }

        public void initialize() {
            InstanceHolder.INSTANCE.loadEvents();
            LOG.debug("Adjust event tokens: " + (InstanceHolder.INSTANCE.values == null ? 0 : InstanceHolder.INSTANCE.values.size()));
        }
    }

}
