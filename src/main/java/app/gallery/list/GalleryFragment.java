/*
 * Builds the gallery screen: a collapsing app bar with an auto-turning banner, a tab strip with
 * one GalleryListFragment per tag, and honor or holiday badges. onCreateView loads cached tags,
 * optionally inserting a local bonus tab, and creates a tab and child page for each tag. It
 * selects the tab matching the tag_id argument, then asks the tags controller to refresh through
 * dataListener. Banner data arrives through showBanners, which wires the adapter, scroll helper
 * and centered indicator. The honor badge is recomputed on resume and when the fragment becomes
 * visible; both badge methods skip their work in holiday mode.
 */
package app.gallery.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.model.banner.BannerInfo;
import com.rennonix.paintist.main.ui.activity.GalleryActivity;
import com.rennonix.paintist.main.ui.presenter.GalleryPresenter;
import com.rennonix.paintist.main.ui.view.EnhanceTabLayout;
import com.rennonix.paintist.main.ui.view.convenientbanner.CBLoopViewPager;
import com.rennonix.paintist.main.ui.view.convenientbanner.ConvenientBanner;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.AppPrefs;
import app.prefs.FeatureFlags;
import app.prefs.image.GlideRequestManager;
import app.background.tasks.ColorFillInfoTask;
import app.tags.v1.TagInfo;
import app.tags.v1.TagsController;
import app.ui.adapter.TabPagerAdapter;
import app.ui.view.BannerView;
import app.ui.view.DismissView;
import ui.home.banner.BannerAdapter;
import ui.home.banner.BannerClickListener;
import ui.home.banner.BannerLayoutListener;
import ui.home.banner.BannerLoopScrollListener;
import ui.home.banner.BannerPagerHelper;
import app.files.CacheFiles;
import app.common.Logger2;
import app.common.config.RemoteConfig;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.billing.BillingHelper;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The annotation names GalleryPresenter for this fragment. Through showBanners it implements
 * BannerView, and it also serves as the banner pages' click listener.
 */
@RequiresPresenter(GalleryPresenter.class)
public class GalleryFragment extends PresenterFragment<DismissView> implements BannerView, BannerClickListener {
    public static final Logger2 LOG = Logger2.create(GalleryFragment.class);

    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    public EnhanceTabLayout tabLayout;
    /**
     * Tags in tab order: tab i and child page i both come from element i, and GalleryTabListener
     * maps tab positions back through this list.
     */
    public CopyOnWriteArrayList<TagInfo> galleryList;
    /**
     * Kept so that a new pop-in can cancel one still running on the same container.
     */
    public ObjectAnimator badgeAnimator;
    public View badgeContainer;
    public AppCompatImageView badgeIcon;
    public AppCompatImageView badgeHint;
    public LottieAnimationView badgeAnimation;
    public View otherBadgeContainer;
    /**
     * Handed to TagsController.refreshTags in onCreateView.
     */
    public TagsController.TagsCallback dataListener = new TagsListener(this);
    public ConvenientBanner banner;
    /**
     * The list last passed to showBanners.
     */
    public List<BannerInfo> banners;
    public View bannerContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * True when either the challenge badge flag or the greeting card badge flag is on. In that
     * case the holiday badge is shown and the honor badge logic is skipped.
     */
    public final boolean isHolidayMode() {
        return FeatureFlags.shouldShowChallengeBadge()
            || FeatureFlags.shouldShowGreetingCardBadge();
    }

    /**
     * Shows or hides the honor badge container. It does nothing in holiday mode, without a
     * context, before the badge views are bound, or when the container is already in the requested
     * state. For pro users, showing does not reveal the container; only the icon is switched to
     * the honor badge.
     */
    public void setBadgeVisible(boolean visible) {
        if (isHolidayMode()) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        boolean isProPackage = BillingHelper.getInstance(context).isPro();
        if (badgeContainer == null || badgeAnimation == null) {
            return;
        }
        if (visible) {
            if (badgeContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            if (isProPackage) {
                if (this.badgeIcon != null) {
                    badgeIcon.setImageResource(R.drawable.icon_honor_badge);
                }
                return;
            }

            this.badgeContainer.setVisibility(View.VISIBLE);

            // Cancels an earlier pop-in so two animators never drive the same view at once.
            if (badgeAnimator != null) {
                this.badgeAnimator.cancel();
            }
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            // Fades and scales from 0 to 1 over 500 ms; the overshoot interpolator briefly scales
            // past 1 before settling.
            badgeAnimator = ObjectAnimator.ofPropertyValuesHolder(badgeContainer, alpha, scaleX, scaleY)
                    .setDuration(500);
            badgeAnimator.setInterpolator(new OvershootInterpolator());
            badgeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (badgeContainer != null) {
                        badgeContainer.setVisibility(View.VISIBLE);
                    }
                    if (badgeAnimation != null) {
                        // A repeat count of -1 loops the Lottie badge indefinitely once the pop-in
                        // has finished.
                        badgeAnimation.setRepeatCount(-1);
                        badgeAnimation.playAnimation();
                    }
                }
            });
            badgeAnimator.start();
        } else {
            if (badgeContainer.getVisibility() == View.GONE) {
                return;
            }
            // Fades out over 300 ms and sets GONE only at the end, so the container stays VISIBLE
            // during the fade. A later show restarts from alpha 0 anyway.
            badgeContainer.animate().alpha(0F).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (badgeContainer != null) {
                        badgeContainer.setVisibility(View.GONE);
                    }
                }
            }).start();
            // The Lottie animation stops at once, not after the fade.
            badgeAnimation.cancelAnimation();
        }
    }

    /**
     * Recomputes the honor badge from the local honor tasks. A task counts as finished when its
     * current progress reaches its maximum. One finished task hides the Lottie animation and shows
     * the hint. Otherwise the animation plays and the hint is hidden. Non-pro users also get the
     * icon switched to match.
     */
    public final void refreshHonorBadge() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Any entry in the completed task list, or holiday mode, ends the refresh here and leaves
        // the badge as it was.
        if (HonorManager.getTaskHelper().getCompletedTaskList().size() != 0 || isHolidayMode()) {
            return;
        }
        LocalHonorTaskInfo localTaskInfo = HonorManager.getTaskHelper().getLocalHonorTaskInfo(activity);
        if (localTaskInfo == null) {
            return;
        }
        List<LocalHonorTaskItemInfo> tasks = localTaskInfo.getHonorTaskItems();
        if (tasks == null || tasks.size() == 0) {
            //错误情况，没有任务
            return;
        }

        //是否有已完成的任务
        boolean taskFinished = false;
        for (LocalHonorTaskItemInfo task : tasks) {
            // Example: tasks at 3/5 and 5/5 give taskFinished true because of the second; tasks at
            // 0/5 and 4/5 leave it false.
            if (task.getCurrentProgress() >= task.getMaxProgress()) {
                taskFinished = true;
                break;
            }
        }
        if (badgeContainer != null) {
            // Records the computed state on the container view under the tag_badge_is_task key.
            badgeContainer.setTag(R.id.tag_badge_is_task, taskFinished);
        }
        if (taskFinished) {
            if (badgeAnimation != null) {
                badgeAnimation.cancelAnimation();
                badgeAnimation.setVisibility(View.GONE);
            }
        } else {
            if (badgeAnimation != null) {
                badgeAnimation.playAnimation();
                badgeAnimation.setVisibility(View.VISIBLE);
            }
        }
        if (badgeHint != null) {
            badgeHint.setVisibility(taskFinished ? View.VISIBLE : View.GONE);
        }

        Context context = getContext();
        if (context == null) {
            return;
        }
        // Pro users' icon is left as it is here.
        if (badgeIcon == null || BillingHelper.getInstance(context).isPro()) {
            return;

        }
        badgeIcon.setImageResource(taskFinished ? R.drawable.icon_honor_badge : R.drawable.icon_gallery_pro);
    }

    /**
     * Inflates the gallery layout and wires it in order: app bar listener and pro header, then
     * tabs and child pages from the cached tags, then the tag refresh, then the badges. Tabs and
     * pages are built in one loop over galleryList, so tab index and page index stay equal.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_gallery, container, false);
        AppBarLayout appBar = inflate.findViewById(R.id.abl_gallery);
        bannerContainer = inflate.findViewById(R.id.cv_banner_container);
        banner = inflate.findViewById(R.id.convenient_banner);
        viewPager = inflate.findViewById(R.id.vp_content);
        tabLayout = inflate.findViewById(R.id.enhance_tab_layout);
        View headerContainer = inflate.findViewById(R.id.cl_gallery_header_pro_container);
        ImageView honorEntry = inflate.findViewById(R.id.iv_honor_gallery_entry);
        if (FeatureFlags.shouldShowChristmasLoadingStyle()) {
            viewPager.setBackgroundResource(R.drawable.pic_color_fill_christmas_bg);
        }

        getPresenter().dismiss();

        // Runs BadgeImageLoader later through the banner's message queue instead of during
        // inflation.
        banner.post(new BadgeImageLoader(this));
        // Ties banner auto-turning and the pro header's fade to the app bar's scroll offset.
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this, headerContainer));
        Context context = getContext();
        if (context != null) {
            boolean isProPackage = BillingHelper.getInstance(context).isPro();
            // Pro users do not see the upgrade header; with no context it keeps the visibility
            // from the layout.
            headerContainer.setVisibility(isProPackage ? View.GONE : View.VISIBLE);
        }
        headerContainer.setOnClickListener(new ProUpgradeClickListener(context));
        // Context may be null here; HonorEntryClickListener then ignores clicks.
        honorEntry.setOnClickListener(new HonorEntryClickListener(this, context));
        galleryList = TagsController.getInstance(getActivity()).loadCachedTags();
        // Runs before the tab count is read, so the bonus tag, when enabled, gets its own tab and
        // page.
        addBonusTab(getActivity());
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> tagIds = new ArrayList<>();

        // Counts the bonus tab too, since it was inserted just above.
        tabLayout.lastTabCount = galleryList.size();
        tabLayout.firstTabMarginEnabled = true;
        tabLayout.lastTabMarginEnabled = true;

        // 获得TagId传递的值
        // 获得带过来的值
        Bundle argument = getArguments();
        String tagIdVal = null;
        if (argument != null) {
            tagIdVal = argument.getString("tag_id");
        }
        // Stays 0, the first tab, when no tag_id is given or none matches.
        int selectIndex = 0;
        for (int index = 0; index < galleryList.size(); index++) {
            TagInfo info = galleryList.get(index);
            tabLayout.addTab(info.displayName);
            String tagId = info.tagId;
            // Each child page learns its tag through the "type" argument, set to the tag id.
            Fragment fragment = new GalleryListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", tagId);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            tagIds.add(info.tagId);

            // 获取传入TagId对应的下标
            if (tagIdVal != null) {
                // With duplicate tag ids the last match wins, since the loop keeps overwriting
                // selectIndex.
                if (tagIdVal.equals(info.tagId)) {
                    selectIndex = index;
                    Bundle arguments = this.getArguments();
                    if (null != arguments)
                        arguments.getString("tag_cover_url");
                    notifyTabChanged();
                }
            }
        }
        // Pages and their ids are passed in the same order as the tabs were added.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentList, tagIds.toArray(new String[0]));
        viewPager.setAdapter(pagerAdapter);
        // 设置为预加载3个界面
        viewPager.setOffscreenPageLimit(3);
        // Forwards page swipes to the inner TabLayout so the selected tab follows the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(viewPager);
        // 选择标签的设置
        tabLayout.getTabLayout().selectTab(
                tabLayout.getTabLayout().getTabAt(selectIndex), true);

        TagsController tagsController = TagsController.getInstance(getActivity());
        TagsController.TagsCallback callback = this.dataListener;
        // Starts a tag refresh; its results come back through dataListener, a TagsListener bound
        // to this fragment.
        TagsController.getInstance(tagsController.context).refreshTags(callback);
        // Logs each tab selection with the tag at that position.
        GalleryTabListener tabListener = new GalleryTabListener(this);
        TabLayout innerTabLayout = tabLayout.tabLayout;
        { // addOnTabSelectedListener itself skips a listener that is already registered
            innerTabLayout.addOnTabSelectedListener(tabListener);
        }
        // Badge views are bound only here; until then setBadgeVisible returns early, and
        // refreshHonorBadge skips each view that is still null.
        badgeContainer = inflate.findViewById(R.id.rl_gallery_badge_container);
        badgeIcon = inflate.findViewById(R.id.iv_gallery_badge_icon);
        badgeHint = inflate.findViewById(R.id.iv_gallery_badge_hint);
        badgeAnimation = inflate.findViewById(R.id.lav_gallery_badge);
        badgeContainer.setOnClickListener(new HonorBadgeClickListener(this, context));
        badgeAnimation.playAnimation();
        this.otherBadgeContainer = inflate.findViewById(R.id.rl_gallery_badge_other_container);
        AppCompatImageView closeIcon = inflate.findViewById(R.id.iv_explore_other_badge_close);
        LottieAnimationView badgeHalloweenAnim = otherBadgeContainer.findViewById(R.id.lav_gallery_badge_other_image);
        AppCompatImageView bottomEnterIcon = otherBadgeContainer.findViewById(R.id.iv_gallery_badge_other_image);
        // The challenge flag wins over the greeting card flag: it loads the Halloween Lottie with
        // images from images/halloween/ and hides the static image.
        if (FeatureFlags.shouldShowChallengeBadge()) {
            badgeHalloweenAnim.setImageAssetsFolder("images/halloween/");
            badgeHalloweenAnim.setAnimation(R.raw.lottie_halloween_badge);
            badgeHalloweenAnim.playAnimation();
            bottomEnterIcon.setVisibility(View.GONE);
        } else if (FeatureFlags.shouldShowGreetingCardBadge()) {
            bottomEnterIcon.setVisibility(View.VISIBLE);
            GlideRequestManager requestManager = (GlideRequestManager) com.bumptech.glide.Glide.with(GalleryFragment.this);
            requestManager.load(R.drawable.pic_christmas_shadow)
                    .placeholder(R.drawable.ic_vector_loading)
                    .error(R.drawable.ic_vector_loading)
                    .into(bottomEnterIcon);
            badgeHalloweenAnim.setAnimation(R.raw.lottie_christmas_badge);
            badgeHalloweenAnim.playAnimation();
        }
        closeIcon.setOnClickListener(new OtherBadgeCloseListener(this));
        otherBadgeContainer.setOnClickListener(new ChallengeBadgeClickListener(this));
        // The holiday badge is made visible only when one of the two flags is on.
        if (isHolidayMode()) {
            otherBadgeContainer.setVisibility(View.VISIBLE);
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHonorBadge();
    }

    /**
     * Refreshes the honor badge each time the fragment becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LOG.debug("setUserVisibleHint: =====>");
        if (isVisibleToUser) {
            refreshHonorBadge();
        }
    }

    /**
     * Binds banner data to the ConvenientBanner by hand. It stores the list, builds a
     * BannerAdapter, hooks the loop scroll listener, layout listener and snap helper onto the
     * pager, and centers the indicator. It then forces looping on and jumps to the starting
     * position.
     */
    @Override
    public void showBanners(List<BannerInfo> infos) {
        banners = infos;
        ConvenientBanner banner = this.banner;
        BannerCallbackHolder callbackHolder = new BannerCallbackHolder(this);
        banner.data = infos;
        BannerAdapter adapter = banner.pageAdapter = new BannerAdapter(callbackHolder, infos, banner.canLoop);
        banner.viewPager.setAdapter(adapter);
        int[] indicatorIds = banner.indicatorIds;
        if (indicatorIds != null) {
            banner.setPageIndicator(indicatorIds);
        }
        // Example: in loop mode with 3 banners the first item position is 3; without looping it is
        // 0.
        banner.pagerHelper.firstItemPosition = banner.canLoop ? banner.data.size() : 0;
        BannerPagerHelper pagerHelper = banner.pagerHelper;
        CBLoopViewPager loopViewPager = banner.viewPager;
        if (loopViewPager != null) {
            pagerHelper.viewPager = loopViewPager;
            loopViewPager.addOnScrollListener(new BannerLoopScrollListener(pagerHelper, loopViewPager));
            pagerHelper.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(pagerHelper));
            pagerHelper.snapHelper.attachToRecyclerView(loopViewPager);
        }
        // Replaces any earlier indicator with gray dots and a primary-colored dot for the current
        // page.
        banner.setPageIndicator(new int[]{R.drawable.shape_point_gray, R.drawable.shape_point_primary});
        // This fragment receives banner page clicks.
        banner.pageAdapter.clickListener = this;
        // 指示器水平居中
        RelativeLayout.LayoutParams pointLayoutParams = (RelativeLayout.LayoutParams) banner.pointLayout.getLayoutParams();
        // Clears left and right alignment and centers the dot row horizontally; the point
        // container below gets the same rules.
        pointLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        pointLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        pointLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        banner.pointLayout.setLayoutParams(pointLayoutParams);
        RelativeLayout.LayoutParams pointContainerParams = (RelativeLayout.LayoutParams) banner.pointContainer.getLayoutParams();
        pointContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        pointContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        pointContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        banner.pointContainer.setLayoutParams(pointContainerParams);
        // The adapter was built with the earlier canLoop value, so both flags are set and the
        // pager adapter is notified before moving.
        banner.canLoop = true;
        banner.pageAdapter.loopEnabled = true;
        banner.viewPager.getAdapter().notifyDataSetChanged();
        int[] currentIndicatorIds = banner.indicatorIds;
        if (currentIndicatorIds != null) {
            banner.setPageIndicator(currentIndicatorIds);
        }
        // Because canLoop is now true, this always moves to position data size, for example 3 with
        // 3 banners.
        banner.pagerHelper.setCurrentItem(banner.canLoop ? banner.data.size() : 0);
    }

    /**
     * Adds a local bonus tab, under the tag id user_bonus, when the remote flag
     * app_ShouldAddLocalBonus is true under its resolved key. The tab goes at index
     * app_FbBonusPageIndex, default 4, or at the end if the list is shorter. If the tag file does
     * not yet exist, it is created with the resource base url and an empty items array.
     * galleryList must already be loaded.
     */
    public final void addBonusTab(Context context) {
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        boolean enabled = remoteConfig.getBoolean(remoteConfig.resolveKey("app_ShouldAddLocalBonus"), false);
        if (!enabled) {
            return;
        }
        TagInfo item = new TagInfo();
        item.tagId = "user_bonus";
        // getString needs an attached fragment, so the literal Bonus is used otherwise.
        item.displayName = isAdded() ? getString(R.string.bonus) : "Bonus";

        long index = RemoteConfig.getInstance().getLong("app_FbBonusPageIndex", 4L);
        // Example: with 3 cached tags and index 4 the bonus is appended as the fourth tab; with 6
        // tags it is inserted as the fifth.
        if (index >= galleryList.size()) {
            galleryList.add(item);
        } else {
            galleryList.add((int) index, item);
        }

        File listFile = CacheFiles.getTagFile(context, "user_bonus");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resource_base_url", AppPrefs.getResourceBaseUrl(context));
            JSONArray items = new JSONArray();
            jsonObject.put("items", items);
        } catch (JSONException e) {
            LOG.error(null, e);
        }
        // An existing file is never rewritten, so it keeps whatever content it already has.
        if (!listFile.exists()) {
            BufferedWriter writer = null;
            try {
                // Opens in overwrite mode and writes the JSON as UTF-8.
                writer = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(listFile, false),
                                StandardCharsets.UTF_8));
                writer.write(jsonObject.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the stream is released even when writing fails.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void notifyTabChanged() {
    }

    /**
     * The refresh callback; TagsLoadedRunnable rebuilds the tabs of this$0 when tags arrive.
     */
    public static class TagsListener implements TagsController.TagsCallback {
        public final GalleryFragment this$0;

        public TagsListener(GalleryFragment fragment) {
            this.this$0 = fragment;
        }
    }

    /**
     * Listener for color fill info loads. When the info for itemId arrives, it is handed to
     * openArtItem only if the host activity is a GalleryActivity. onLoadStarted does nothing.
     */
    public final ColorFillInfoTask.InfoLoadListener infoListener =
            new ColorFillInfoTask.InfoLoadListener() {
                @Override
                public void onLoadStarted() {

                }

                @Override
                public void onInfoLoaded(ColorFillInfo info, @NonNull String itemId) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof GalleryActivity) {
                        openArtItem((GalleryActivity) activity, info, itemId);
                    }
                }
            };
}
