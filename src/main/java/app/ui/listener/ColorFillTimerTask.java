package app.ui.listener;

import app.analytics2.AnalyticsManager;
import app.common.config.RemoteConfig;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * Periodic task, run on the Timer's background thread, that advances the activity's elapsed
 * counter and reports coloring progress.
 */
public class ColorFillTimerTask extends TimerTask {
    
    public final ColorFillActivity activity;
    
    public ColorFillTimerTask(ColorFillActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Each run adds 10 to the counter, so three runs raise it by 30.
        activity.spareCount += 10;
        
        ColorFillActivity.logger3.info(new StringBuilder("time ==> ")
                .append(activity.spareCount)
                .append(", progress ==> ")
                .append(activity.getProgressPercent(false))
                .toString());
    
        RemoteConfig config = RemoteConfig.getInstance();
        // The remote switch defaults to false, so no fill_progress event is sent unless remote
        // config enables it.
        if (config.getBoolean(config.getParam("app_RealTimeTrackColorProgress"), false)) {
            AnalyticsManager manager = AnalyticsManager.getInstance();
            HashMap<String, Object> data = new HashMap<>();
            // Time is sent as a string, while progress is sent as returned by
            // getProgressPercent(false).
            data.put("time", String.valueOf(activity.spareCount));
            data.put("progress", activity.getProgressPercent(false));
            manager.trackEvent("fill_progress", data);
        }
    }
}
