/*
 * Decides, when a view is attached, whether to start a daily report run. It takes the
 * fresh-install delay and the report interval from the daily-report config, or 86,400,000 ms (24
 * h) when no config is present. It compares the current time first with ReportManager's start time
 * and then with the last report time saved in SharedPreferences. Only when both windows have
 * passed does it store the new timestamp and start a ReportRunnable on a new thread.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.ConfigStore;
import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import app.report.ReportManager;
import app.report.ReportRunnable;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import app.ui.view.ContextHolderView;
import app.asset.loader.AppContextHolder;

public class MainPresenter extends AbstractPresenter implements BasePresenter {
    private final static Logger2 LOG = Logger2.init(MainPresenter.class);

    @Override
    public void onTakeView(BaseView baseView) {
        // The attached view must be a ContextHolderView, or this cast throws ClassCastException.
        ContextHolderView view = (ContextHolderView) baseView;
        ReportManager reportManager = ReportManager.getInstance();
        Context context = view.getContext();
        long now = System.currentTimeMillis();
        ConfigNode delayConfig = AppContextHolder.getDailyReportConfig();
        long interval = 86400000L;
        // The default of 86,400,000 ms (24 h) applies both when there is no config and when the
        // key is missing from it.
        long skipTimeSinceInstall = delayConfig == null ? 86400000L
                : delayConfig.getLong("DelayTimeSinceFreshInstall", 86400000L);
        long installTime = reportManager.startTime;
        // The daily report is skipped shortly after install and within the report interval
        if (now > installTime && now - installTime < skipTimeSinceInstall) {
            ReportManager.LOG.info("Within skipTimeSinceInstall, no need to do DR");
        } else {
            ConfigNode intervalConfig = AppContextHolder.getDailyReportConfig();
            if (intervalConfig != null) {
                interval = intervalConfig.getLong("Interval", 86400000L);
            }
            ConfigStore configStore = reportManager.configStore;
            long lastReportTime = 0L;
            SharedPreferences sharedPreferences = context.getSharedPreferences(configStore.fileName, Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                // This stays 0 when nothing was ever written, so the first run always passes the
                // interval check below.
                lastReportTime = sharedPreferences.getLong("last_report_time", 0L);
            }
            // With the last report 3 h ago and a 24 h interval, now - last = 10,800,000 <
            // 86,400,000, so the report is skipped. A stored time not earlier than now fails the
            // first test and goes on to report.
            if (now > lastReportTime && now - lastReportTime < interval) {
                ReportManager.LOG.info("Within drInterval, no need to do DR");
            } else {
                // The timestamp is saved before the thread starts, so the interval counts from
                // this attempt even if the report itself fails. apply writes the value
                // asynchronously.
                SharedPreferences.Editor editor = reportManager.configStore.edit(context);
                if (editor != null) {
                    editor.putLong("last_report_time", now);
                    editor.apply();
                }
                new Thread(new ReportRunnable(reportManager, context)).start();
            }
        }
    }
}
