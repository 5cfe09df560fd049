/*
 * Acts as the landing screen for an app-open ad, giving its base class a scene name and deciding
 * from saved state whether an ad may show. When no ad is allowed, onResume goes straight to the
 * base class's failure handler, because otherwise no ad flow would run to close this screen.
 */
package com.rennonix.paintist.main.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.prefs.AppPrefs;
import app.common.Logger2;
import app.billing.BillingHelper;

import com.velvotra.director.BaseAppOpenLandingActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class BackToFrontLandingActivity extends BaseAppOpenLandingActivity {
    static {
        boolean debugEnabled = Logger2.debugEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.back_front_landing);

    }

    @Override
    public void onResume() {
        super.onResume();
        // No ad may show here, so no flow runs to end this screen: leave at once
        if (!shouldShowAd()) handleAdShowFailed();

    }

    @Override
    public boolean shouldShowAd() {
        int openCount = AppPrefs.getOpenCount(this);

        // Both conditions are required. An open count of 0 gives false, while a count of 3 for a
        // user who is not pro gives true.
        return openCount > 0 && !BillingHelper.getCheckInHelper(this).isPro();
    }

    @Override
    public String getAdScene() {
        // This fixed scene name is what the base class receives to identify this ad placement.
        return "O_AppBackToFront";
    }


}
