/*
 * When remote config is first ready, it restores the report start time and sends two YES/NO user
 * properties to every primary and secondary analytics handler: pro status and the bytebrew upgrade
 * flag. On both ready and refresh, it runs the Adjust event config initializer.
 */
package app.init.modules;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.analytics.handler.TrackHandler;
import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.prefs.AdjustEventConfig;
import app.prefs.AppPrefs;
import app.report.ReportManager;

import app.common.Logger2;

import java.util.ArrayList;

public class AnalyticsInitializer extends AppLifecycleAdapter {

    private static final Logger2 log = Logger2.of(AnalyticsInitializer.class);

    @Override
    public void onRemoteConfigReady(@NonNull Application application) {
        ReportManager reportManager = ReportManager.getInstance();
        // Copies the start time saved in preferences into the shared ReportManager.
        reportManager.startTime = AppPrefs.getStartTime(application);

        // Locked on this module instance, so overlapping ready calls on the same instance build
        // and send their property lists one after the other.
        synchronized (this) {
            ArrayList<Pair<String, String>> userProperties = new ArrayList<>();
            String isPro = BillingHelper.getInstance(application).isPro() ? "YES" : "NO";
            userProperties.add(new Pair<>("is_pro", isPro));
            SharedPreferences sharedPreferences = application.getSharedPreferences("main", 0);
            // A missing preferences file or a missing flag both count as NO.
            boolean upgraded = sharedPreferences != null && sharedPreferences.getBoolean("is_bytebrew_track_upgraded", false);
            userProperties.add(new Pair<>("is_upgraded", upgraded ? "YES" : "NO"));
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            // The same list object goes to every handler, first the primary ones and then the
            // secondary ones.
            for (TrackHandler handler : analyticsManager.primaryHandlers) {
                handler.setUserProperties(userProperties);
            }
            for (TrackHandler handler : analyticsManager.secondaryHandlers) {
                handler.setUserProperties(userProperties);
            }
        }

        Logger2 adjustLog = AdjustEventConfig.LOG;
        AdjustEventConfig.Initializer.INSTANCE.initialize();
    }

    @Override
    public void onRemoteConfigRefreshed(@NonNull Application application) {
        Logger2 adjustLog = AdjustEventConfig.LOG;
        // The same Adjust initializer call as on ready, repeated on each refresh.
        AdjustEventConfig.Initializer.INSTANCE.initialize();
    }
}
