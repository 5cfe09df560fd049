/*
 * Shows the daily recommended artwork in a DiffuseView together with a countdown and a two-column
 * grid of month groups. A presenter drives it by calling back into showDailyRecommend and
 * showMonthGroups. onCreateView wires the views and asks the presenter to refresh, and results
 * reach the UI through a main-looper Handler whose message codes choose a list state or a
 * countdown tick. recommendInfo, countdownMillis and monthGroups are shared by the presenter
 * callbacks, the handler and the click listeners. EventBus events for pro status and item state
 * changes refresh the badge, the list and the preview image.
 */
package com.rennonix.paintist.main.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.prefs.AppUtils;
import app.prefs.AppPrefs;
import app.prefs.FeatureFlags;
import app.prefs.VideoPrefs;
import app.prefs.image.ImageRequestBuilder;
import app.background.tasks.ColorFillInfoTask;
import app.model.Badge;
import app.ui.adapter.DailyContentAdapter;
import app.ui.view.ExploreView;
import app.ui.view.DailyRecommendView;
import app.gallery.list.FinishActivityListener;
import app.gallery.list.PresenterFragment;
import app.gallery.list.DailyMessageRunnable;
import app.gallery.list.DailyRecommendClickListener;
import app.gallery.list.DailyFragmentCallback;
import app.gallery.list.DailySpanSizeLookup;
import app.gallery.list.DailyRetryClickListener;
import app.gallery.list.DailyDiffuseListener;
import app.gallery.list.DailyDiffuseCallback;
import app.gallery.list.DailyHonorClickListener;
import app.files.CacheFiles;
import app.common.TaskExecutor;
import app.analytics2.AnalyticsManager;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.common.Logger2;
import app.billing.BillingHelper;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.DailyRecommend;
import com.rennonix.paintist.main.model.MonthGroup;
import com.rennonix.paintist.main.ui.presenter.DailyPresenter;
import com.rennonix.paintist.main.ui.view.DiffuseView;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(DailyPresenter.class)
public class DailyFragment extends PresenterFragment<ExploreView> implements DailyRecommendView {

    public static final Logger2 LOG = Logger2.getLogger(DailyFragment.class);

    public RelativeLayout emptyView;

    public ProgressBar loadProgress;

    public DailyContentAdapter dailyAdapter;

    public ThinkRecyclerView recyclerView;

    public TextView failedText;

    public DiffuseView diffuseView;

    public TextView openButton;

    public AppCompatImageView honorEntryView;

    public AppCompatImageView vipBadgeView;

    /**
     * Drawable the badge view had after inflation, kept so refreshVipBadge can put it back after
     * swapping in the pro label.
     */
    private Drawable vipBadgeDefaultDrawable;

    public TextView countdownText;

    /**
     * Starts as an empty list so the handler can hand it to the adapter before any data arrives;
     * showMonthGroups replaces it and may set it to null.
     */
    public List<MonthGroup> monthGroups = new ArrayList<>();

    /**
     * First artwork of the latest daily recommendation; it stays null until showDailyRecommend
     * runs, which is why the tap listener, the badge refresh and the item event check it before
     * use.
     */
    public ColorFillInfo recommendInfo;

    /**
     * Remaining countdown in milliseconds, lowered by 1000 on each tick and clamped at zero when
     * it runs out.
     */
    public long countdownMillis;

    /**
     * Runs on the main looper so every case can touch views directly; codes 0 and 2 come from
     * showMonthGroups, and code 3 is the countdown tick.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Month groups loaded
                case 0:
                    dailyAdapter.setGroups(monthGroups);
                    break;

                // Tap-to-refresh hint
                case 1:
                    // The hint text is only set while a context is attached, but the list,
                    // progress bar and hint visibility are updated either way.
                    Context context = getContext();
                    if (context != null) {
                        failedText.setText(Html.fromHtml(context.getString(R.string.msg_tap_fresh)));
                    }
                    dailyAdapter.setGroups(monthGroups);
                    loadProgress.setVisibility(View.GONE);
                    failedText.setVisibility(View.VISIBLE);
                    break;

                // No artworks
                case 2:
                    Context contextFailed = getContext();
                    if (contextFailed != null) {
                        failedText.setText(contextFailed.getString(R.string.msg_no_artworks));
                    }
                    // Clearing the listener removes the retry action set in onCreateView, so
                    // tapping the empty view no longer re-requests data after a no-artworks
                    // result.
                    emptyView.setOnClickListener(null);
                    dailyAdapter.setGroups(monthGroups);
                    loadProgress.setVisibility(View.GONE);
                    failedText.setVisibility(View.VISIBLE);
                    break;

                // Countdown tick
                case 3:
                    // Example: with countdownMillis at 2000 the first tick shows 1000, the next
                    // shows 0, and the third lands in this branch and stops the loop.
                    if (countdownMillis <= 0) {
                        countdownMillis = 0;
                        // Removing every pending callback and message ends the tick loop before
                        // the presenter's empty state is requested and the expand animation
                        // starts.
                        handler.removeCallbacksAndMessages(null);
                        getPresenter().showEmpty();
                        diffuseView.startExpandAnimation();
                        countdownText.setText(AppUtils.formatCountdown(countdownMillis));
                    } else {
                        countdownMillis -= 1000;
                        countdownText.setText(AppUtils.formatCountdown(countdownMillis));
                        // Each tick schedules the next one a second later through
                        // DailyMessageRunnable, so the display changes once per second while time
                        // remains.
                        handler.postDelayed(new DailyMessageRunnable(DailyFragment.this), 1000);
                    }
                    break;
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_daily, container, false);

        View fragmentContainer = view.findViewById(R.id.cdl_daily_container);
        if (FeatureFlags.shouldShowChristmasLoadingStyle()) {
            fragmentContainer.setBackgroundResource(R.drawable.pic_color_fill_christmas_bg);
        }

        /* ----- DiffuseView & inner view ----- */

        diffuseView = view.findViewById(R.id.diffuse_view);
        honorEntryView = view.findViewById(R.id.iv_honor_daily_entry);
        openButton = view.findViewById(R.id.btn_open);
        vipBadgeView = view.findViewById(R.id.iv_vip_video);
        vipBadgeDefaultDrawable = vipBadgeView.getDrawable();

        openButton.setOnClickListener(new DailyRecommendClickListener(this));
        honorEntryView.setOnClickListener(new DailyHonorClickListener(this));

        Context context = view.getContext();

        LOG.debug("=== initDiffuseStatus");
        // The reveal state depends on whether the stored daily open time falls on the current day.
        // If it does, the open button is hidden, the foreground is not drawn and taps on the image
        // open the artwork; otherwise the button shows and image taps are disabled.
        boolean grantedForDisplayChoice = AppUtils.isToday(AppPrefs.getDailyOpenTime(context));
        if (grantedForDisplayChoice) {
            openButton.setVisibility(View.GONE);
            diffuseView.setNeedDrawForeground(false);
            diffuseView.invalidate();
            setDiffuseClickEnabled(true);
        } else {
            openButton.setVisibility(View.VISIBLE);
            diffuseView.setNeedDrawForeground(true);
            diffuseView.invalidate();
            setDiffuseClickEnabled(false);
        }
        diffuseView.setOnAnimationStartListener(new DailyDiffuseListener(this, context));
        diffuseView.setOnAnimationResetListener(new DailyDiffuseCallback(this));

        /* ----- Countdown & daily list ----- */

        countdownText = view.findViewById(R.id.tv_countdown_time);
        // Placeholder text until showDailyRecommend sets the real countdown.
        countdownText.setText("23:59:59");

        // The empty state is requested first, and the data request comes only at the end of this
        // method, after the adapter and listeners exist.
        getPresenter().showEmpty();
        recyclerView = view.findViewById(R.id.rlv_daily);
        emptyView = view.findViewById(R.id.rl_empty_view);
        loadProgress = view.findViewById(R.id.pb_data_load);
        failedText = view.findViewById(R.id.tv_download_failed);

        // The recycler shows emptyView while the adapter is empty; tapping it retries through
        // DailyRetryClickListener until a no-artworks result removes that listener.
        recyclerView.setEmptyView(emptyView);
        recyclerView.setHasFixedSize(true);

        // Created without data; groups arrive later through handler message 0, 1 or 2.
        dailyAdapter = new DailyContentAdapter(getContext(), null);
        dailyAdapter.listener = new DailyFragmentCallback(this);

        // Two columns, with DailySpanSizeLookup deciding how many columns each item spans.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        mGridLayoutManager.setSpanSizeLookup(new DailySpanSizeLookup(this, mGridLayoutManager));

        recyclerView.setLayoutManager(mGridLayoutManager);
        recyclerView.setAdapter(dailyAdapter);
        emptyView.setOnClickListener(new DailyRetryClickListener(this));

        /* ----- Tool bar ----- */
        AppCompatImageView backButton = view.findViewById(R.id.iv_daily_back);
        backButton.setOnClickListener(new FinishActivityListener(this));

        // Get data
        getPresenter().showRefreshing();

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids a second registration of the same instance, which EventBus rejects with
        // an exception.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping all callbacks and messages stops the countdown and pending list updates from
        // touching views that are being released.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so events are received for the whole fragment
        // lifetime, not just while a view exists.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingHelper.ProStatusChangedEvent event) {
        if (event == null) {
            return;
        }
        refreshVipBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(Badge badge) {
        // A badge event triggers a fresh data request, and the preview image is reloaded to show
        // saved progress once a recommendation is known.
        getPresenter().showRefreshing();
        if (recommendInfo != null) {
            refreshDiffuseImage();
        }
    }

    /**
     * Receives the result of the ColorFillInfoTask started by a tap on the preview. The artwork
     * opens only when the hosting activity is a MainRewardedVideoActivity; otherwise the result is
     * dropped.
     */
    public final ColorFillInfoTask.InfoLoadListener fillListener = new ColorFillInfoTask.InfoLoadListener() {
        @Override
        public void onLoadStarted() {

        }

        @Override
        public void onInfoLoaded(ColorFillInfo item, @NonNull String url) {
            FragmentActivity currentActivity = getActivity();
            if (currentActivity instanceof MainRewardedVideoActivity) {
                openArtItem((MainRewardedVideoActivity) currentActivity, item, url);
            }
        }

    };

    @Override
    public void showDailyRecommend(DailyRecommend dailyRecommend) {
        LOG.debug(" ===> " + dailyRecommend);
        // Only the first artwork of the recommendation is used.
        recommendInfo = dailyRecommend.getColorFillInfoList().get(0);

        // A boolean in the "main" preferences shortens the countdown to ten seconds for testing.
        // Otherwise getUpdateTime is taken as seconds, so 3600 becomes 3,600,000 ms.
        boolean isDebugEnable = false;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            isDebugEnable = sharedPreferences.getBoolean("is_debug_daily_recommend_countdown_enabled", false);
        }

        if (isDebugEnable) {
            countdownMillis = 10 * 1000;
        } else {
            countdownMillis = dailyRecommend.getUpdateTime() * 1000L;
        }

        countdownText.setText(AppUtils.formatCountdown(countdownMillis));
        // Starts the one-second tick loop that handler case 3 then keeps going.
        handler.postDelayed(new DailyMessageRunnable(DailyFragment.this), 1000);

        refreshDiffuseImage();
        refreshVipBadge();
    }

    @Override
    public void showMonthGroups(List<MonthGroup> monthGroups) {
        this.monthGroups = monthGroups;
        // A null list and an empty list both lead to the no-artworks message; anything else is
        // simply handed to the adapter.
        if (monthGroups == null || monthGroups.size() == 0) {
            handler.sendEmptyMessage(2);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Requires recommendInfo to be set; callers reach this only after showDailyRecommend or behind
     * a null check.
     */
    public final void refreshDiffuseImage() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        File progressFile = CacheFiles.getProgressFile(activity, recommendInfo.getId());
        // A saved progress image takes priority over the remote draft. Memory and disk caches are
        // skipped for it, so a file rewritten with new progress under the same path is read fresh
        // instead of from a cached copy.
        if (progressFile.exists()) {
            com.bumptech.glide.RequestBuilder builder = AppUtils.glideWith(activity).asDrawable();
            builder.load(progressFile);
            ((ImageRequestBuilder) builder)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(diffuseView);
        } else {
            // With no progress file, the draft image URL is loaded at high priority.
            AppUtils.glideWith(activity)
                    .load(recommendInfo.getUrlDraft())
                    .priority(com.bumptech.glide.Priority.HIGH)
                    .into(diffuseView);
        }
    }

    public final void refreshVipBadge() {
        // Returns quietly when detached, before a recommendation exists, or before the badge view
        // is inflated, so events arriving at those times do nothing.
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (recommendInfo == null) {
            return;
        }

        if (vipBadgeView == null) {
            return;
        }

        boolean hasVideoFlag = VideoPrefs.getVideoFlag(context, recommendInfo.getId());
        boolean isVipItem = recommendInfo.isNeedUnlock();
        BillingHelper billingHelper = BillingHelper.getInstance(context);

        // Pro users get the pro label on VIP items. Other users see the badge on a VIP item until
        // its video flag is set. The second branch restores the drawable the view had from its layout.
        if (billingHelper.isPro() && isVipItem) {
            vipBadgeView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vector_label_pro));
            vipBadgeView.setVisibility(View.VISIBLE);
        } else if (!hasVideoFlag && isVipItem) {
            vipBadgeView.setImageDrawable(vipBadgeDefaultDrawable);
            vipBadgeView.setVisibility(View.VISIBLE);
        } else {
            vipBadgeView.setVisibility(View.GONE);
        }

    }

    /**
     * Enabling installs a tap listener that logs an analytics event and starts a ColorFillInfoTask
     * whose result reaches fillListener. Disabling removes the listener so that taps do nothing.
     */
    public final void setDiffuseClickEnabled(boolean enable) {
        if (enable) {
            diffuseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LOG.debug("mDiffuseView OnClickListener");
                    if (recommendInfo != null) {
                        AnalyticsManager.getInstance().trackEvent("click_month_recommend", null);
                        FragmentActivity activity = getActivity();
                        String id = recommendInfo.getId();
                        String svgUrl = recommendInfo.getUrlSvg();

                        // The task starts only when the id, the activity and the SVG URL are all
                        // present.
                        if ((id != null) & (activity != null) & (svgUrl != null)) {
                            ColorFillInfoTask task = new ColorFillInfoTask(activity, recommendInfo, "daily_top");
                            task.listener = fillListener;
                            TaskExecutor.execute(task, new Void[0]);
                        }
                    }
                }
            });
        } else {
            diffuseView.setOnClickListener(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Stores the start of the current day, not the exact time, under
            // enter_daily_page_last_time in the config preferences whenever the page becomes
            // visible; apply writes it without blocking.
            long todayTime = AppUtils.getDayStart(System.currentTimeMillis());
            SharedPreferences.Editor preferenceEditor = AppPrefs.CONFIG.getEditor(context);
            if (preferenceEditor != null) {
                preferenceEditor.putLong("enter_daily_page_last_time", todayTime);
                preferenceEditor.apply();
            }
        }
    }

}
