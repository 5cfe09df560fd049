/*
 * Decides whether the accessibility permission is granted by reading two secure settings: the
 * global switch first, then the colon-separated list of enabled services.
 */
package app.core.permission.checker;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Accessibility: granted when accessibility is on and one of the enabled services belongs to
 * this app.
 */
public class AccessibilityPermissionChecker extends PermissionStatusChecker {

    public AccessibilityPermissionChecker() {
        super(TYPE_ACCESSIBILITY);
    }

    @Override
    public int getStatus(Context context) {
        // A missing setting reads as 0, which counts as off.
        int enabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return STATUS_DENIED;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(services)) {
            return STATUS_DENIED;
        }
        // Entries are "package/service" joined by ':'
        String prefix = context.getPackageName() + "/";
        for (String service : services.split(":")) {
            // The trailing slash in the prefix keeps a package such as "a.b" from matching a
            // service of "a.bc".
            if (service.startsWith(prefix)) {
                return STATUS_GRANTED;
            }
        }
        return STATUS_DENIED;
    }

    @Override
    public Intent getSettingIntent(Context context) {
        // This opens the general accessibility list, not a screen for this app.
        return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
    }
}
