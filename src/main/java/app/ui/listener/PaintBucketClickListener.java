/*
 * Runs the paint bucket tool in the coloring screen. A non-pro user with no buckets left is sent
 * to a reward video instead. Otherwise one bucket use is counted, zoom is locked, and the button
 * is disabled and wobbled. A Lottie bucket animation then plays with a ColorFillLottieListener
 * that holds the selected color, and one second later the color's area list is handed to a
 * FillRecordPlayer.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import app.analytics2.AnalyticsManager;
import app.asset.loader.PictureUnlockCache;
import app.billing.BillingHelper;
import app.network.api.TrackingManager;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;
import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PaintBucketClickListener implements View.OnClickListener {
    public final ColorFillActivity activity;

    public PaintBucketClickListener(ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // This is set before the null check, so even a tap with no color selected keeps auto fill
        // on.
        this.activity.retainAutoFill = true;
        if (this.activity.currentIndex == null) {
            return;
        }
        AnalyticsManager.getInstance().trackEvent("click_bucket_btn", null);

        ColorFillActivity colorFillActivity = this.activity;
        Objects.requireNonNull(colorFillActivity);
        // The count sent is the one before this tap's use. An empty or null openFromSource is
        // reported as unknown.
        TrackingManager.getInstance(colorFillActivity).trackPaintToolUsage(this.activity.pictureInfo.getId(), "bucket", this.activity.bucketCount, TextUtils.isEmpty(this.activity.openFromSource) ? "unknown" : this.activity.openFromSource);
        ColorFillActivity colorFillActivity2 = this.activity;
        Objects.requireNonNull(colorFillActivity2);
        if (!BillingHelper.getInstance(colorFillActivity2).isPro()) {
            // At exactly zero buckets, a non-pro user gets the bucket reward video. Before that,
            // the reward animation stops, queued handler messages with what 2 are cleared, and the
            // random ad layout is hidden.
            if (this.activity.bucketCount == 0) {
                this.activity.bucketRequested = true;
                this.activity.stopRewardAdAnim();
                Handler handler = this.activity.mainHandler;
                if (handler != null) {
                    handler.removeMessages(2);
                }
                this.activity.adRandomLayout.setVisibility(8);
                this.activity.rewardAdView.setProgress(0);
                AnalyticsManager.getInstance().trackEvent("show_ads_bucket", null);
                this.activity.showRewardVideo("bucket");
            }
        }
        // Pro users continue with any count. A non-pro user with zero or fewer buckets stops here;
        // the video was requested only if the count was exactly zero.
        if (this.activity.bucketCount <= 0) {
            ColorFillActivity colorFillActivity3 = this.activity;
            Objects.requireNonNull(colorFillActivity3);
            if (!BillingHelper.getInstance(colorFillActivity3).isPro()) {
                return;
            }
        }
        ColorFillActivity colorFillActivity4 = this.activity;
        Objects.requireNonNull(colorFillActivity4);
        PictureUnlockCache.getInstance().incrementBucketUsed(colorFillActivity4.context);
        ColorFillActivity colorFillActivity5 = this.activity;
        colorFillActivity5.zoomLocked = true;
        colorFillActivity5.bucketButton.setEnabled(false);
        colorFillActivity5.showBucketMask();
        ColorFillActivity colorFillActivity6 = this.activity;
        colorFillActivity6.zoomImageView.resetZoom();
        // The button wobbles through 0, 15, 0, -15 and 0 degrees over 500 ms. A repeat count of 2
        // plays it three times, about 1.5 seconds in all.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.activity.bucketButton, "rotation", 0.0f, 15.0f, 0.0f, -15.0f, 0.0f);
        ofFloat.setDuration(500L);
        ofFloat.setRepeatCount(2);
        ofFloat.start();
        List<Area> areaList = this.activity.currentIndex.getAreaList();
        int color = this.activity.currentIndex.getColor();
        LottieAnimationView lottieAnimationView = (LottieAnimationView) this.activity.findViewById(R.id.lav_paint_bucket);
        lottieAnimationView.setVisibility(View.VISIBLE);
        lottieAnimationView.setAnimation(R.raw.lottie_paint_bucket);
        // Earlier listeners are removed first so that those from previous taps do not fire again
        // on this run.
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.addAnimatorListener(new ColorFillLottieListener(this.activity, lottieAnimationView, color));
        lottieAnimationView.playAnimation();
        // new Handler() binds to the looper of the calling click thread, so the fill starts one
        // second after the tap.
        new Handler().postDelayed(new FillRecordPlayer(this.activity, areaList), 1000L);
    }
}
