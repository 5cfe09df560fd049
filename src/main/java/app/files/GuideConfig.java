/*
 * Reads remote config to decide which onboarding guide mode and which tip ball placement are
 * active. A config value that isn't one of the known modes falls back to a fixed mode.
 */
package app.files;

import androidx.annotation.NonNull;

import app.common.config.RemoteConfig;

import java.util.Arrays;
import java.util.List;

public final class GuideConfig {
    public static final List<String> freshGuideModes = Arrays.asList("initshowguide", "openpicmaskguide", "openpicvideoguide");
    public static final List<String> tipBallModes = Arrays.asList("showtipballbottom", "showtipballcenter", "showtipballlowermiddle");

    public static boolean isFreshGuideMode(@NonNull String mode) {
        RemoteConfig instance = RemoteConfig.getInstance();
        // Example: "InitShowGuide" lowercases to a known mode and is used, while an unknown "foo"
        // falls back to "openpicvideoguide", which is also the default when no value is set.
        String configMode = instance.getStringValue(instance.getConfig("app_FreshGuideMode"), "openpicvideoguide").toLowerCase();
        return mode.equalsIgnoreCase(freshGuideModes.contains(configMode) ? configMode : "openpicvideoguide");
    }

    public static boolean isTipBallMode(@NonNull String mode) {
        RemoteConfig instance = RemoteConfig.getInstance();
        String configMode = instance.getStringValue(instance.getConfig("app_ShowTipBallMode"), "showtipballcenter").toLowerCase();
        // The fallback for an unknown value is "showtipballbottom", not the config default
        // "showtipballcenter".
        return mode.equalsIgnoreCase(!tipBallModes.contains(configMode) ? "showtipballbottom" : configMode);
    }
}
