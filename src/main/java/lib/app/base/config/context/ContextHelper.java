package lib.app.base.config.context;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * The app's language for its screens. With no locale chosen (null) the system's stands and both
 * calls leave the context as it is; with one, each activity's context and resources use it.
 */
public class ContextHelper {
    public static volatile Locale locale;

    /** The base context, or one whose configuration carries the chosen locale. */
    public static Context wrap(Context base) {
        Locale chosen = locale;
        if (chosen == null || base == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        setLocale(configuration, chosen);
        return base.createConfigurationContext(configuration);
    }

    /** Puts the chosen locale into the activity's own resources, for code that reads them. */
    @SuppressWarnings("deprecation")
    public static void apply(Activity activity) {
        Locale chosen = locale;
        if (chosen == null || activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        setLocale(configuration, chosen);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static void setLocale(Configuration configuration, Locale chosen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(chosen));
        } else {
            configuration.setLocale(chosen);
        }
        configuration.setLayoutDirection(chosen);
    }
}
