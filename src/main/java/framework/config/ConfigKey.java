package framework.config;

import java.util.Locale;

/**
 * A key into remote config. Its name is the prefix ("app", "ads", "com", or none for a root key)
 * and the name parts joined with '_', e.g. "app_ShowDailyReward". A key made with a region (a
 * country code) is first looked up as name + "_" + region, e.g. "app_FreshDeskFeedbackEnabled_US",
 * then as the plain name.
 */
public class ConfigKey {
    public final String prefix;
    public final String[] names;
    public final String region;

    public ConfigKey(String prefix, String[] names, String region) {
        this.prefix = prefix;
        this.names = names;
        this.region = region;
    }

    public ConfigKey(String prefix, String name) {
        this(prefix, new String[]{name}, null);
    }

    public ConfigKey(String name) {
        this(null, new String[]{name}, null);
    }

    public String getName() {
        StringBuilder sb = new StringBuilder();
        if (prefix != null && !prefix.isEmpty()) {
            sb.append(prefix);
        }
        if (names != null) {
            for (String name : names) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                sb.append(name);
            }
        }
        return sb.toString();
    }

    /** The region-specific name, or null for a key without a region. */
    public String getRegionName() {
        if (region == null || region.trim().isEmpty()) {
            return null;
        }
        return getName() + "_" + region.trim().toUpperCase(Locale.ENGLISH);
    }

    @Override
    public String toString() {
        return getName();
    }
}
