/*
 * Builds the explore screen. onCreateView finds the views, wires the click listeners, sets up the
 * daily strip and reads a per-language challenge switch list from remote config or a raw resource,
 * then asks the presenter for content. The presenter answers through the ExploreGroupView
 * callbacks. showExploreGroups stores the groups and posts a code to messageHandler, which sets
 * the empty view and rebuilds one row per group through renderGroups. countdownHandler drives the
 * daily countdown from countdownMillis. EventBus is registered in onCreate and unregistered in
 * onDestroy, and each Badge event asks the presenter to reload.
 */
package app.gallery.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.ads.reward.SceneAdTracker;
import app.model.Badge;
import app.asset.loader.ToggleState;
import app.ui.adapter.ChallengeAdapter;
import app.ui.adapter.ExploreAdapter;
import app.ui.adapter.ExploreDailyAdapter;
import app.ui.adapter.GreetingCardAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.view.ExploreGroupView;
import app.ui.view.RefreshView;
import app.files.ColorFillParser;
import app.prefs.AppUtils;
import app.prefs.FeatureFlags;
import app.prefs.image.GlideRequestManager;
import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.framework.base.config.ConfigNode;
import app.common.config.RemoteConfig;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.asset.loader.AppContextHolder;

import com.rennonix.paintist.main.model.ChallengeInfo;
import com.rennonix.paintist.main.model.ChallengeStyleInfo;
import com.rennonix.paintist.main.model.ExploreGroup;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.ui.presenter.ExplorePresenter;
import com.rennonix.paintist.main.ui.view.AutoScrollRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The annotation binds ExplorePresenter, which getPresenter() returns throughout this class.
 */
@RequiresPresenter(ExplorePresenter.class)
public class ExploreFragment extends BaseArtFragment<RefreshView> implements ExploreGroupView {
    public static final Logger2 logger = Logger2.create(ExploreFragment.class);
    public LinearLayout containerLayout;
    public RelativeLayout emptyView;
    public ProgressBar loadingBar;
    public TextView downloadFailedText;
    public AppCompatTextView refreshText;
    public TextView countdownText;
    public View challengeTitleContainer;
    public View greetingCardTitleContainer;
    public RecyclerView greetingCardRecycler;
    public AppCompatTextView greetingCardTitle;
    public AppCompatTextView greetingCardMore;
    public RecyclerView challengeRecycler;
    public AppCompatTextView challengeMore;
    public RecyclerView dailyRecycler;

    /**
     * showExploreGroups replaces this list as a whole, and renderGroups reads it again on every
     * rebuild.
     */
    public List<ExploreGroup> exploreGroups = new ArrayList<>();
    public ExploreGroup exploreGroup;
    public Activity activity;
    public SceneAdTracker interstitialAd;

    public CountdownHandler countdownHandler;
    /**
     * Milliseconds left on the daily countdown. Each tick subtracts 1000, and the value is clamped
     * back to 0 once it is no longer positive.
     */
    public long countdownMillis;

    // Ticks the daily countdown once per second (message 3); at zero it marks the first daily item.
    public static class CountdownHandler extends Handler {
        /**
         * The handler holds the fragment only weakly, so a queued tick does not keep the fragment
         * alive. Once the fragment is cleared, the tick is dropped.
         */
        public final WeakReference<ExploreFragment> fragmentRef;

        public CountdownHandler(@NonNull ExploreFragment fragment) {
            // Being bound to the main looper means every tick updates views on the UI thread.
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Anything other than message 3 is ignored, and so is any message that arrives after
            // the fragment is gone.
            if (fragmentRef == null || fragmentRef.get() == null || msg.what != 3) {
                return;
            }
            ExploreFragment fragment = fragmentRef.get();
            if (fragment.countdownText != null) {
                // For example, 2500 ticks to 1500, then 500, then -500. Only the tick after that
                // enters this branch, which clamps the value to 0, stops the loop and shows 0.
                if (fragment.countdownMillis <= 0) {
                    fragment.countdownMillis = 0;
                    // This clears every pending message and runnable on the handler, not only
                    // ticks. That includes a LoadingStateRunnable queued by showEmpty.
                    fragment.countdownHandler.removeCallbacksAndMessages(null);
                    fragment.getPresenter().showEmpty();

                    if (fragment.dailyRecycler != null) {
                        @SuppressWarnings("rawtypes")
                        final RecyclerView.Adapter adapter = fragment.dailyRecycler.getAdapter();
                        if (adapter instanceof ExploreDailyAdapter) {
                            final ExploreDailyAdapter exploreDailyAdapter = (ExploreDailyAdapter) adapter;
                            if (exploreDailyAdapter.items != null && !exploreDailyAdapter.items.isEmpty()) {
                                final ExploreDailyAdapter.ExploreItem item = exploreDailyAdapter.items.get(0);
                                // Only a DailyGiftItem in slot 0 is flagged. notifyItemChanged(0)
                                // rebinds just that row, and the change animation was disabled in
                                // onCreateView.
                                if (item instanceof ExploreDailyAdapter.DailyGiftItem) {
                                    ((ExploreDailyAdapter.DailyGiftItem) item).claimed = true;
                                    exploreDailyAdapter.notifyItemChanged(0);
                                }
                            }
                        }
                    }
                    fragment.countdownText.setText(AppUtils.formatCountdown(fragment.countdownMillis));
                } else {
                    fragment.countdownMillis -= 1000;
                    fragment.countdownText.setText(AppUtils.formatCountdown(fragment.countdownMillis));

                    // The field is null after onDestroy, so a late tick builds a new handler
                    // rather than failing.
                    if (fragment.countdownHandler == null) {
                        fragment.countdownHandler = new CountdownHandler(fragment);
                    } else {
                        // Pending ticks are removed before one is re-posted, so only one tick is
                        // ever queued and the countdown cannot speed up.
                        fragment.countdownHandler.removeMessages(3);
                    }
                    fragment.countdownHandler.sendEmptyMessageDelayed(3, 1000);
                }
            }
        }
    }

    /**
     * Clears the container and inflates one row per group. Each row gets a title, a more button
     * bound to its group, and a horizontal AutoScrollRecyclerView with its own ExploreAdapter.
     */
    public static void renderGroups(@NonNull final ExploreFragment fragment) {
        fragment.containerLayout.removeAllViews();
        FragmentActivity context = fragment.getActivity();
        // If the fragment is detached, it returns after clearing, so the container stays empty.
        if (context == null) return;
        TextView exploreBottomTv = null;
        for (ExploreGroup eg : fragment.exploreGroups) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_explore_item, null, false);
            TextView titleTv = itemView.findViewById(R.id.tv_title);
            ImageView moreIv = itemView.findViewById(R.id.iv_more);
            // This is overwritten on every pass, so after the loop it points at the bottom tip of
            // the last row.
            exploreBottomTv = itemView.findViewById(R.id.tv_bottom_tip);
            titleTv.setText(eg.getGroupTitle());
            moreIv.setOnClickListener(new ExploreGroupClickListener(fragment, eg));
            AutoScrollRecyclerView itemRv = itemView.findViewById(R.id.rv_explore);
            itemRv.setHasFixedSize(true);
            itemRv.setLayoutManager(new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false));
            ExploreAdapter exploreAdapter = new ExploreAdapter(context);
            exploreAdapter.listener = new ExploreListenerHolder(fragment);
            itemRv.setAdapter(exploreAdapter);
            // The row shows at most five pictures. A group of 8 shows items 0 to 4 through a
            // subList view backed by the group's list, and a group of 3 shows all three.
            exploreAdapter.items = eg.getColorFillInfoList().size() >= 5 ? eg.getColorFillInfoList().subList(0, 5) : eg.getColorFillInfoList();
            exploreAdapter.notifyDataSetChanged();
            fragment.containerLayout.addView(itemView);
        }
        // The tip appears only under the last row, and only when there are at least two groups.
        // One group leaves it hidden.
        if (fragment.exploreGroups.size() > 1 && exploreBottomTv != null) {
            exploreBottomTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment.
     * Presenter results are queued there as codes 0, 1 or 2 before any view is touched.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: { // success
                    emptyView.setVisibility(View.GONE);
                    renderGroups(ExploreFragment.this);
                    break;
                }
                case 1: { // prompt to tap refresh
                    Context context = getContext();
                    if (context != null) {
                        // The message text is set only while a context exists. The visibility
                        // changes below run either way.
                        downloadFailedText.setText(Html.fromHtml(context.getString(R.string.msg_tap_fresh)));
                    }
                    renderGroups(ExploreFragment.this);
                    emptyView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    downloadFailedText.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: { // empty
                    Context context = getContext();
                    if (context != null) {
                        downloadFailedText.setText(context.getString(R.string.msg_no_artworks));
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    renderGroups(ExploreFragment.this);
                    loadingBar.setVisibility(View.GONE);
                    downloadFailedText.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    };

    /**
     * Pairs glis and glcis by index, so glcis must be at least as long as glis. A pair is skipped
     * when either side is null.
     */
    @Override
    public void showGreetingCards(@NonNull final String dirName,
                                  @Nullable final String iapId,
                                  @NonNull final List<PictureItemInfo> glis,
                                  @NonNull final List<LocalGreetingCardItemInfo> glcis) {
        if (greetingCardTitle != null) {
            // An empty or null iapId leaves the current title unchanged.
            if (!TextUtils.isEmpty(iapId)) {
                greetingCardTitle.setText(iapId);
            }
        }
        final Context context = getContext();
        if (context == null) return;

        // With no cards, the title container is hidden and the recycler is left untouched.
        if (glis.isEmpty()) {
            if (greetingCardTitleContainer != null) {
                greetingCardTitleContainer.setVisibility(View.GONE);
            }
            return;
        } else {
            if (greetingCardTitleContainer != null) {
                greetingCardTitleContainer.setVisibility(View.VISIBLE);
            }
        }

        if (greetingCardMore != null) {
            // The "more" link is shown only when there are two or more cards.
            greetingCardMore.setVisibility(glis.size() > 1 ? View.VISIBLE : View.GONE);
        }
        if (greetingCardRecycler != null) {
            greetingCardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            final ArrayList<GreetingCardAdapter.GreetingCardItem> items = new ArrayList<>();
            // Picks one base between 3000 and 12999 per call. Each card then subtracts a random
            // amount below half of it. With a base of 8000, nextInt(4000) gives each card a
            // duration from 4001 to 8000.
            final int enterDuration = 3000 + ThreadLocalRandom.current().nextInt(10000);
            final int listSize = glis.size();
            for (int i = 0; i < listSize; i++) {
                final PictureItemInfo gli = glis.get(i);
                final LocalGreetingCardItemInfo glci = glcis.get(i);
                if (gli != null && glci != null) {
                    final int finalDuration = enterDuration - ThreadLocalRandom.current().nextInt(enterDuration / 2);
                    items.add(new GreetingCardAdapter.GreetingCardItem(gli, AppUtils.buildPicturePath(dirName, gli), finalDuration, glci.isHasCompleted()));
                }
            }
            // An existing GreetingCardAdapter is reused with new items. The spacing decoration is
            // added only when the adapter is first created, so repeated calls do not stack
            // spacing. The layout manager is replaced on every call.
            final RecyclerView.Adapter adapter = greetingCardRecycler.getAdapter();
            if (adapter instanceof GreetingCardAdapter) {
                final GreetingCardAdapter mAdapter = (GreetingCardAdapter) adapter;
                mAdapter.items = items;
                mAdapter.notifyDataSetChanged();
            } else {
                greetingCardRecycler.addItemDecoration(new SpacingItemDecoration(0, AppContextHolder.dpToPx(context, 8f), 1));
                greetingCardRecycler.setAdapter(new GreetingCardAdapter(R.layout.item_explore_greeting_card,
                        items, new ItemActionListener(this)));
            }
        }
    }

    /**
     * Clears everything pending on countdownHandler, including countdown ticks, creating the
     * handler if needed. It then runs LoadingStateRunnable after 500 ms.
     */
    @Override
    public void showEmpty() { 
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        } else {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        countdownHandler.postDelayed(new LoadingStateRunnable(this), 500);
    }

    @Override
    public void showChallenges(@NonNull List<ChallengeInfo> cis) {
        final Context context = getContext();
        if (context == null) return;
        // An empty list hides the title container and returns. Nothing in this method makes it
        // visible again.
        if (cis.isEmpty()) {
            if (challengeTitleContainer != null) {
                challengeTitleContainer.setVisibility(View.GONE);
            }
            return;
        }
        if (challengeMore != null) {
            challengeMore.setVisibility(cis.size() > 1 ? View.VISIBLE : View.GONE);
        }
        if (challengeRecycler != null) {
            challengeRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The decoration is added only when the recycler has none, so repeated calls keep one
            // spacing.
            if (challengeRecycler.getItemDecorationCount() == 0) {
                challengeRecycler.addItemDecoration(new SpacingItemDecoration(0, AppContextHolder.dpToPx(context, 8f), 1));
            }
            ArrayList<ChallengeAdapter.ChallengeItem> items = new ArrayList<>();
            for (ChallengeInfo ci : cis) {
                // Null challenges are skipped. A challenge without style info still gets an item,
                // but no background preload.
                if (ci == null) continue;
                items.add(new ChallengeAdapter.ChallengeItem(ci));
                ChallengeStyleInfo csi = ci.getStyle_info();
                if (csi == null) continue;
                // Preloads the bottom and top background layers with Glide into targets holding
                // the fragment. Disk caching is switched off, so each call fetches again.
                if (!TextUtils.isEmpty(csi.getBg_layer_bottom())) { // 缓存
                    ((GlideRequestManager) com.bumptech.glide.Glide.with(context)).load(csi.getBg_layer_bottom())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(new BottomBgTarget(this));
                }
                if (!TextUtils.isEmpty(csi.getBg_layer_top())) { // 缓存
                    ((GlideRequestManager) com.bumptech.glide.Glide.with(context)).load(csi.getBg_layer_top())
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(new BottomTopBgTarget(this));
                }
            }
            // A ChallengeAdapter that already exists is reused. Otherwise a new one is created
            // with a detail click listener bound to the context.
            RecyclerView.Adapter adapter = challengeRecycler.getAdapter();
            if (adapter instanceof ChallengeAdapter) {
                ChallengeAdapter challengeAdapter = (ChallengeAdapter) adapter;
                challengeAdapter.items = items;
                challengeAdapter.notifyDataSetChanged();
            } else {
                challengeRecycler.setAdapter(new ChallengeAdapter(R.layout.item_explore_challenge,
                        items, new ChallengeDetailClickListener(context)));
            }
        }
    }

    @Override
    public void showExploreGroups(List<ExploreGroup> groups) {
        // The list is stored before the message is sent, so renderGroups in the handler reads the
        // new groups.
        exploreGroups = groups;
        // A null or empty list posts code 2, the no-artworks state. Anything else posts code 0,
        // which hides the empty view.
        if (groups == null || groups.size() == 0) {
            messageHandler.sendEmptyMessage(2);
        } else {
            messageHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Runs on the main thread for any Badge event and reloads all content through the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(Badge message) {
        getPresenter().showContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The interstitial tracker is created for the "I_Explore" scene, and the scene is entered
        // once per onCreate.
        interstitialAd = new SceneAdTracker(getContext(), "I_Explore", "Interstitial");
        interstitialAd.enterScene();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        View containerView = view.findViewById(R.id.nsv_explore_container);
        // When the flag is on, the seasonal background replaces the scroll container's default.
        if (FeatureFlags.shouldShowChristmasLoadingStyle()) {
            containerView.setBackgroundResource(R.drawable.pic_color_fill_christmas_bg);
        }
        containerLayout = view.findViewById(R.id.ll_container);
        emptyView = view.findViewById(R.id.rl_empty_view);
        loadingBar = view.findViewById(R.id.pb_data_load);
        downloadFailedText = view.findViewById(R.id.tv_download_failed);
        refreshText = view.findViewById(R.id.tv_explore_refresh);
        dailyRecycler = view.findViewById(R.id.rv_daily);
        AppCompatTextView dailyMonth = view.findViewById(R.id.tv_daily_month);
        TextView dailyMore = view.findViewById(R.id.tv_daily_more);
        countdownText = view.findViewById(R.id.tv_countdown_time);
        challengeTitleContainer = view.findViewById(R.id.rl_explore_challenge_title_container);
        greetingCardTitleContainer = view.findViewById(R.id.rl_explore_greeting_card_title_container);
        
        greetingCardRecycler = view.findViewById(R.id.rv_explore_greeting_card);
        greetingCardTitle = view.findViewById(R.id.tv_explore_greeting_card_title);
        greetingCardMore = view.findViewById(R.id.tv_explore_greeting_card_more);
        challengeRecycler = view.findViewById(R.id.rv_explore_challenge);
        challengeMore = view.findViewById(R.id.tv_explore_challenge_more);
        AppCompatImageView exploreShopTv = view.findViewById(R.id.iv_shop_explore_entry);
        exploreShopTv.setOnClickListener(new ExploreStoreClickListener(this));

        // Placeholder text until the first countdown tick rewrites it.
        countdownText.setText("23:59:59");

        refreshText.setOnClickListener(new ExploreRetryClickListener(this));
        dailyMore.setOnClickListener(new DailyClickListener(this));
        if (dailyRecycler != null) {
            final Context context = getContext();
            if (context != null) {
                dailyRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                final RecyclerView.ItemAnimator itemAnimator = dailyRecycler.getItemAnimator();
                // Change animations are off so that the countdown's notifyItemChanged(0) rebinds
                // the first daily item in place rather than crossfading it.
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }
                dailyRecycler.addItemDecoration(new SpacingItemDecoration(0, AppContextHolder.dpToPx(context, 8f), 1));
                // The daily adapter starts with an empty list, ready for the countdown handler to
                // inspect.
                dailyRecycler.setAdapter(new ExploreDailyAdapter(new ArrayList<>(), new ExploreItemCallback(this)));
            }
        }
        greetingCardMore.setOnClickListener(new GreetingCardClickListener(this));
        challengeMore.setOnClickListener(new ChallengeClickListener(this));
        emptyView.setOnClickListener(new ExploreActionClickListener(this));
        Context context = getContext();
        // Remote config wins; the bundled raw resource is the fallback.
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The remote node's string form is parsed when it exists. Otherwise the bundled
        // explore_challenge text is parsed.
        ConfigNode remoteNode = remoteConfig.getConfigNode(remoteConfig.createKey("app_showChallengeData"), null);
        String text2;
        if (remoteNode != null) {
            text2 = remoteNode.toString();
        } else {
            text2 = ColorFillParser.readRawText(context, R.raw.explore_challenge);
        }
        List<ToggleState> needShownChallenge = new ArrayList<>();
        JSONObject json = null;
        // Expects an object whose "show_explore_challenge" array holds objects with a "language"
        // string and a "status" boolean. If any entry fails to parse, the loop stops, but the
        // entries read before it stay in the list.
        try {
            json = new JSONObject(text2);
            JSONArray arr = json.getJSONArray("show_explore_challenge");
            for (int k = 0; k < arr.length(); k++) {
                JSONObject item = (JSONObject)arr.get(k);
                String text = item.getString("language");
                boolean status = item.getBoolean("status");
                ToggleState statusGuide = new ToggleState();
                statusGuide.text = text;
                statusGuide.enabled = status;
                needShownChallenge.add(statusGuide);
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        // Compares the device language code with each entry. For example, locale "de" with
        // {"language":"de","status":false} hides both the challenge title and its list. A language
        // with no entry, or with status true, leaves them visible.
        for (int i = 0; i < needShownChallenge.size(); i++) {
            if (AppContextHolder.getLocale().getLanguage().equals(needShownChallenge.get(i).text) && (
                    !needShownChallenge.get(i).enabled)) {
                challengeTitleContainer.setVisibility(View.GONE);
                challengeRecycler.setVisibility(View.GONE);
            }
        }
        // The presenter load is requested last, because its callbacks write into the views bound
        // above.
        getPresenter().showContent();
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the guarded register in onCreate, so no further Badge
        // events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Dropping all queued ticks and runnables stops work after destroy. Nulling the field
        // makes a stray tick rebuild a handler instead of reusing the old one.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void trackTabClicked() {
        AnalyticsManager.getInstance()
                .trackEvent("click_bottom_tab",
                        AnalyticsManager.EventParams.commonParams("explore"));
    }
}
