/*
 * Hosts the daily pictures list as a rewarded-video screen. It supplies the ad placement id,
 * inflates its layout on create, and posts a Badge event each time it starts.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;

import app.model.Badge;
import app.mvp.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DailyActivity extends MainRewardedVideoActivity<BasePresenter> {

    public static void start(@NonNull final Context context) {
        final Intent intent = new Intent(context, DailyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public String getPlacementId()
    {
        return "R_DailyPicsList";
    }

    /**
     * Nothing is done when an ad finishes loading.
     */
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_daily);
}

    @Override
    public void onStart() {
        super.onStart();

        // Posted on every start, including returns from other screens, so Badge subscribers
        // refresh their state.
        EventBus.getDefault().post(new Badge());
    }
}
