package app.report;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.UserProfile;

/**
 * The daily report, run on its own thread once per report interval: one "daily_report" event
 * with where this install stands (days since install, launches, finished pictures, Pro or not).
 */
public final class ReportRunnable implements Runnable {
    public final ReportManager reportManager;
    public final Context context;

    public ReportRunnable(ReportManager reportManager, Context context) {
        this.reportManager = reportManager;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("install_days", AppUtils.getDaysSinceInstall(context));
        params.put("launch_times", AppPrefs.getLaunchCount(context));
        params.put("finished_pictures", UserProfile.getFinishedCount(context));
        params.put("is_pro", BillingHelper.getInstance(context).isPro() ? "YES" : "NO");
        ReportManager.LOG.info("Send daily report: " + params);
        AnalyticsManager.getInstance().trackEvent("daily_report", params);
    }
}
