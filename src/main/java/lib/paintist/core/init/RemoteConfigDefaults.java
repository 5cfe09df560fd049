package lib.paintist.core.init;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * In-code defaults of the remote config keys the start path reads, for when Firebase holds no
 * value for them (not even from res/xml/firebase_remote_config_default). They match that file.
 */
public class RemoteConfigDefaults {
    public static final Map<String, String> VALUES;

    static {
        Map<String, String> values = new HashMap<>();
        values.put("ads_LoadAppOpenAdDuration", "4000");
        values.put("app_PicOrderPlanId", "original");
        values.put("com_ExitConfirmDialogEnabled", "true");
        VALUES = Collections.unmodifiableMap(values);
    }
}
