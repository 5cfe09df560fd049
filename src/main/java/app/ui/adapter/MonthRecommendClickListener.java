/*
 * Opens a month-recommendation artwork from the explore-daily list. A click logs an analytics
 * event, then, through the adapter's listener cast to ExploreItemCallback, asks its owning
 * fragment to open the stored ColorFillInfo with the source "daily_top". This happens only when
 * the fragment's activity is a MainActivity.
 */
package app.ui.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsManager;
import app.gallery.list.ExploreItemCallback;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import java.util.Objects;

public final class MonthRecommendClickListener implements View.OnClickListener {
    
    public final ExploreDailyAdapter owner;
    /**
     * Fixed when the listener is created, so the click opens the artwork bound at that time.
     */
    public final ColorFillInfo colorFillInfo;
    
    public MonthRecommendClickListener(ExploreDailyAdapter owner, ColorFillInfo colorFillInfo) {
        this.owner = owner;
        this.colorFillInfo = colorFillInfo;
    }
    
    @Override
    public final void onClick(View it) {
        ExploreDailyAdapter owner = this.owner;
        ColorFillInfo colorFillInfo = this.colorFillInfo;
        Objects.requireNonNull(owner);
        AnalyticsManager.getInstance().trackEvent("click_month_recommend", null);
        
        // Assumes the adapter was built with an ExploreItemCallback as its listener.
        ExploreItemCallback exploreItemCallback = (ExploreItemCallback) owner.listener;
        FragmentActivity activity = exploreItemCallback.owner.getActivity();
        // A fragment with no activity, or any non-MainActivity host, gets no navigation, though
        // the event above is already logged.
        if (activity instanceof MainActivity) {
            exploreItemCallback.owner.openArtItem((MainActivity) activity, colorFillInfo, "daily_top");
        }
    }
}
