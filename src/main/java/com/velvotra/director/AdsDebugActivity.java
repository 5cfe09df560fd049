/*
 * Builds a list of key/value rows and operation rows from the AdManager state, and does so on
 * create and again on every resume. DebugTask is the EventBus subscriber. It is registered in
 * onCreate and unregistered in onDestroy, and for each AdStateEvent it posts an
 * AdsDebugDelayedTask to the main handler after 500 ms. Taps on operation rows go to one
 * AdsDebugItemListener built with this activity. The banner and native ads held in the fields are
 * destroyed together with the screen.
 */
package com.velvotra.director;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import ad.director.AdConfig;
import ad.director.AdStateEvent;
import ad.director.AdsDebugDelayedTask;
import ad.director.AdsDebugItemListener;
import ad.director.CloseClickListener;
import ad.ilrd.AdManager;
import app.ads.revenue.RevenueRecorder;
import app.common.Logger2;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.thinklist.ThinkListItemViewOperation;
import com.welvelix.common.ui.thinklist.ThinkListItemViewTextKeyValue;
import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Developer screen of the ad layer: the mediation's state, the load state of each format, and
 * test placements (B_Test, N_test, I_Test, R_Test). The item ids are the ones AdsDebugItemListener
 * switches on.
 */
public class AdsDebugActivity extends CBBaseActivity {
    public static final Logger2 logger = Logger2.forClass(AdsDebugActivity.class);

    public AdManager.BannerAd bannerAd;
    public AdManager.NativeAd nativeAd;
    /**
     * Bound to the main looper. onDestroy empties it, so a delayed task posted by DebugTask cannot
     * run after the screen is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same object must be passed to register and unregister.
     */
    public final DebugTask debugTask = new DebugTask(this);

    /**
     * Refreshes the list a moment after an interstitial shows or closes.
     */
    public static class DebugTask {
        public final AdsDebugActivity outer;

        public DebugTask(AdsDebugActivity outer) {
            this.outer = outer;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onAdStateEvent(AdStateEvent event) {
            // Each event posts its own delayed task, so events arriving close together are not
            // merged.
            outer.handler.postDelayed(new AdsDebugDelayedTask(this), 500L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_debug);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, "Ads Debug");
        configure.setBackListener(new CloseClickListener(this));
        configure.apply();

        EventBus.getDefault().register(debugTask);
        // onResume refreshes as well, so the first display builds the list twice.
        refreshAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAds();
    }

    /**
     * Rebuilds the list from the manager's current state.
     */
    public void refreshAds() {
        AdManager adManager = AdManager.getInstance();
        AdsDebugItemListener listener = new AdsDebugItemListener(this);
        LinkedList<ThinkListItem> items = new LinkedList<>();

        items.add(new ThinkListItemViewTextKeyValue(this, 1, "Mediation",
                adManager.mediation == null ? "Not set up" : adManager.mediation.name));
        items.add(new ThinkListItemViewTextKeyValue(this, 2, "Initialized", String.valueOf(adManager.initialized)));
        items.add(new ThinkListItemViewTextKeyValue(this, 3, "Ads Enabled", String.valueOf(AdConfig.isAdsEnabled(this))));
        // Format rows take ids from 100 upward, one per line, which keeps them apart from the
        // fixed ids 1 to 11.
        int id = 100;
        for (String line : AdManager.describeFormats(adManager)) {
            // Each line needs a ": " separator. The key is the text before the first separator and
            // the value is the text after it, so "Banner: Loaded" gives "Banner" and "Loaded".
            int split = line.indexOf(": ");
            items.add(new ThinkListItemViewTextKeyValue(this, id++, line.substring(0, split), line.substring(split + 2)));
        }
        // Locale.US keeps the decimal point as '.'. For example, a revenue of 0.0123 with 3
        // impressions shows as "$0.012300 (3 impressions)".
        items.add(new ThinkListItemViewTextKeyValue(this, 6, "Ad Revenue",
                String.format(Locale.US, "$%.6f (%d impressions)", RevenueRecorder.getTotalRevenue(this),
                        RevenueRecorder.getImpressionCount(this))));

        // Only the operation rows (ids 5 and 7 to 11) get the click listener; the key/value rows
        // are display only.
        addOperation(items, 5, "Open Mediation Debugger", listener);
        addOperation(items, 7, "Show Banner (B_Test)", listener);
        addOperation(items, 8, "Show Native (N_test)", listener);
        addOperation(items, 9, "Show Interstitial (I_Test)", listener);
        addOperation(items, 10, "Show Rewarded (R_Test)", listener);
        addOperation(items, 11, "Clear Ad Views", listener);

        ThinkList list = findViewById(R.id.tlv_infos);
        // Every refresh replaces the adapter and so rebuilds the whole list.
        list.setAdapter(new ThinkListAdapter(items));
    }

    private void addOperation(LinkedList<ThinkListItem> items, int itemId, String title, AdsDebugItemListener listener) {
        ThinkListItemViewOperation item = new ThinkListItemViewOperation(this, itemId, title);
        item.setThinkItemClickListener(listener);
        items.add(item);
    }

    @Override
    public void onDestroy() {
        // Unregistering first and then clearing the handler means no new refresh can be posted
        // once the queue is emptied.
        EventBus.getDefault().unregister(debugTask);
        handler.removeCallbacksAndMessages(null);
        // Ads shown from the test rows are released here and their fields cleared.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroy();
    }
}
