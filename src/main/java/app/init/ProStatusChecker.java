/*
 * Answers the pro-status question for common code by asking the billing helper for this
 * application on each call, so it holds no cached result.
 */
package app.init;

import app.billing.BillingHelper;

import common.core.pro.ProStatusProvider;

import com.rennonix.paintist.application.MainApplication;

public class ProStatusChecker implements ProStatusProvider {
    public final MainApplication app;
    public ProStatusChecker(MainApplication app) {
        this.app = app;
    }
    @Override
    public boolean isPro() {
        return BillingHelper.getInstance(app).isPro();
    }
}
