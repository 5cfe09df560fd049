package app.report;

import app.common.ConfigStore;
import app.common.Logger2;

/**
 * State of the daily report: when the app was first started (set once the remote config is
 * ready) and the preferences file that keeps the last report time.
 */
public class ReportManager {
    public static final Logger2 LOG = Logger2.getLogger(ReportManager.class);

    public static volatile ReportManager instance;

    // Install time in ms; 0 until AnalyticsInitializer sets it
    public long startTime;
    // Holds "last_report_time"
    public final ConfigStore configStore = new ConfigStore("daily_report");

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }
}
