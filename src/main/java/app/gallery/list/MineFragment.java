/*
 * Hosts the user's own page: a three-tab pager of MineListFragment lists, an honor badge counting
 * tasks ready to collect, a finished-of-total honor counter, and entry icons for settings,
 * check-in, store and honors. onCreateView binds the views, builds tabs and pages, asks
 * MinePresenter for data through onContext and draws the badge. onResume redraws the badge and the
 * check-in icon, and a Badge event on the EventBus makes the presenter load again. showFinish, the
 * ArtworkFinishView callback, fills the counter text. The bus registration made in onCreate is
 * released in onDestroy.
 */
package app.gallery.list;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.analytics2.AnalyticsManager;
import app.billing.BillingHelper;
import app.common.Logger2;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.model.Badge;
import app.prefs.FeatureFlags;
import app.ui.adapter.HonorTaskAdapter;
import app.ui.adapter.TabPagerAdapter;
import app.ui.view.ArtworkFinishView;
import app.ui.view.ContextCallbackView;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.ArtworkFinishInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;
import com.rennonix.paintist.main.model.MineType;
import com.rennonix.paintist.main.ui.presenter.MinePresenter;
import com.rennonix.paintist.main.ui.view.MineTitleTabLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(MinePresenter.class)
public class MineFragment extends BaseArtFragment<ContextCallbackView> implements ArtworkFinishView {

    /**
     * showFinish writes each finish info it receives through this logger.
     */
    public static final Logger2 LOG = Logger2.create(MineFragment.class);
    /**
     * These hold the finished count and the "/total" half of the honor counter, both written by
     * showFinish.
     */
    public TextView finishedText;
    public TextView unfinishedText;
    /**
     * The badge container and the number inside it, which updateHonorBadge shows and animates
     * while some task is ready to collect.
     */
    public ConstraintLayout honorContainer;
    public AppCompatTextView honorCountText;
    public AppCompatImageView honorImage;
    /**
     * The check-in icon is hidden for pro users, both when the view is built and on each resume.
     */
    public AppCompatImageView checkInImage;
    public AppCompatImageView shopEntryImage;
    
    public MineFragment() {
    }
    
    /**
     * The running badge pulse, kept so the next updateHonorBadge can cancel it before starting
     * another or hiding the badge.
     */
    public ObjectAnimator badgeAnimator;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Context context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = getActivity();
        updateHonorBadge();
        checkInImage.setVisibility(BillingHelper.getInstance(getContext()).isPro() ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps the local honor tasks as HonorTaskItems and counts those whose current progress has
     * reached the maximum. For example, five tasks of which two stand at 10/10 give a pulsing
     * badge that reads 2, and zero ready tasks hide the badge and stop the pulse. With no task
     * info or an empty list it returns early and leaves the badge and any running pulse as they
     * were.
     */
    public final void updateHonorBadge() {
        ArrayList<HonorTaskAdapter.HonorTaskItem> alTasks = new ArrayList<>();
        LocalHonorTaskInfo title = HonorManager.getTaskHelper().getLocalHonorTaskInfo(getContext());
        List<LocalHonorTaskItemInfo> taskItems = null;
        if (title != null)
        {
            taskItems = title.getHonorTaskItems();
        }
        if (taskItems != null) {
            for (LocalHonorTaskItemInfo localHonorTaskItemInfo : taskItems) {
                alTasks.add(new HonorTaskAdapter.HonorTaskItem(localHonorTaskItemInfo));
            }
        }

        if(alTasks.size() == 0)
            return;
        
        int couldCollect = 0;
        for(int i =0;i < alTasks.size();i++)
        {
            HonorTaskAdapter.HonorTaskItem item = alTasks.get(i);
            
            if(item.info.getCurrentProgress() >= item.info.getMaxProgress())
                couldCollect++;
        }

        if(couldCollect > 0) {
            honorContainer.setVisibility(View.VISIBLE);
            honorCountText.setText(couldCollect + "");

            // Each pulse swings the badge between -0.5 and 0.5 degrees while scaling it from 1 to
            // 1.5 and back over 1000 ms. It then replays in reverse without end.
            PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f);
            PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleX", 1, 1.5f, 1f);
            PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("scaleY", 1, 1.5f, 1f);
            // Cancelling first keeps two endless animators from driving the same view.
            if(badgeAnimator != null)
                badgeAnimator.cancel();
            badgeAnimator = ObjectAnimator.ofPropertyValuesHolder(honorContainer, p1, p2, p3).setDuration(1000);
            badgeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            badgeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            badgeAnimator.start();
        }else
        {
            honorContainer.setVisibility(View.GONE);

            if(badgeAnimator != null)
                badgeAnimator.cancel();
        }
    }

    @Override
    public void reportTabClick() {
        
        AnalyticsManager.getInstance().trackEvent("click_bottom_tab",
                AnalyticsManager.EventParams.commonParams("mine"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showFinish(ArtworkFinishInfo finishInfo) {
        LOG.log(finishInfo.toString());
        List<LocalHonorTaskItemInfo> taskItems = HonorManager.getTaskHelper().getLocalHonorTaskInfo(getContext())
                .getHonorTaskItems();
        // A task info without an item list leaves both texts unchanged.
        if(taskItems == null)
            return;
        int total = taskItems.size();
        int finishCount = 0;
        for (LocalHonorTaskItemInfo localHonorTaskItemInfo : taskItems) {
          if(localHonorTaskItemInfo.getCurrentLevel() >= localHonorTaskItemInfo.getMaxLevel())
                finishCount++;
        }
        //for finish text align
        String textFinish = (total >= 10 && finishCount < 10) ? " 0" + finishCount : " " + finishCount;
        String textTotal = "/" + total;
        finishedText.setText(textFinish);
        unfinishedText.setText(textTotal);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(Badge event) {
        getPresenter().onContext(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        View root = view.findViewById(R.id.cl_mine_container);
        // The seasonal background is applied only when the feature flag asks for it; otherwise the
        // layout's own background stays.
        if (FeatureFlags.shouldShowChristmasLoadingStyle()) {
            root.setBackgroundResource(R.drawable.pic_color_fill_christmas_bg);
        }
        view.findViewById(R.id.iv_setting)
                .setOnClickListener(new SettingsClickListener(this));

        finishedText = view.findViewById(R.id.tv_progress_finish);
        unfinishedText = view.findViewById(R.id.tv_progress_unfinish);
        // Called only after both counter views are bound, since showFinish writes to them.
        getPresenter().onContext(getContext());

        // These resource titles go to the pager adapter, while the tab strip shows the MineType
        // titles.
        String[] mTabTitls = getResources().getStringArray(R.array.type_mine_array);
        ViewPager mVpContent = view.findViewById(R.id.vp_content);
        MineTitleTabLayout mTabLayout = view.findViewById(R.id.enhance_tab_layout);
        
        ArrayList<Fragment> fragments = new ArrayList<>();
        MineType[] types = MineType.values();
        // With both margin flags cleared here, the first-tab and last-tab margin branches in the
        // loop never run, and only itemHeight can resize a tab.
        mTabLayout.lastTabCount = 3;
        mTabLayout.firstTabMarginEnabled = false;
        mTabLayout.lastTabMarginEnabled = false;
        
        // One tab and one list page for each mine type
        for (int i = 0; i < 3; i++) {
            // The loop reads the first three MineType values, so the enum needs at least three.
            final MineType type = types[i];
            String tabTitle = getString(type.getTypeRes());
            mTabLayout.titles.add(tabTitle);
            View tabItem = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.view_mine_tab_item_layout, null);
            TextView tabText = tabItem.findViewById(R.id.tab_item_text);
            if (mTabLayout.firstTabMarginEnabled && mTabLayout.titles.size() == 1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabText.getLayoutParams();
                layoutParams.leftMargin = mTabLayout.leftMargin;
                tabText.setLayoutParams(layoutParams);
            } else if (mTabLayout.lastTabMarginEnabled && mTabLayout.titles.size() == mTabLayout.lastTabCount) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabText.getLayoutParams();
                layoutParams.rightMargin = mTabLayout.rightMargin;
                tabText.setLayoutParams(layoutParams);
            }
            // An itemHeight of 0 keeps the height from the tab item layout.
            if (mTabLayout.itemHeight != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabText.getLayoutParams();
                layoutParams.height = mTabLayout.itemHeight;
                tabText.setLayoutParams(layoutParams);
            }
            tabText.setBackground(null);
            tabText.setText(tabTitle);
            mTabLayout.customViews.add(tabItem);
            TabLayout tabLayout = mTabLayout.tabLayout;
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabItem));

            // Each page is a MineListFragment that gets its MineType from the "type" argument.
            final Fragment fragment = new MineListFragment();

            final Bundle bundle = new Bundle();
            bundle.putSerializable("type", type);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // MineTabHeightUpdater runs 500 ms after the tabs are built.
        new Handler().postDelayed(new MineTabHeightUpdater(this, mTabLayout), 500);
        
        mVpContent.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, mTabTitls));
        // Setting the offscreen limit to the page count keeps all three list pages alive while
        // swiping.
        mVpContent.setOffscreenPageLimit(fragments.size());
        
        mVpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
        mTabLayout.setupWithViewPager(mVpContent);
        
        

        // The badge views are bound before the closing updateHonorBadge call, which writes to
        // honorContainer.
        honorContainer = view.findViewById(R.id.cs_honor_achievements_number);
        honorCountText = view.findViewById(R.id.tv_honor_achievements_number);
        checkInImage = view.findViewById(R.id.iv_daily_check_in);
        shopEntryImage = view.findViewById(R.id.iv_shop_mine_entry);
        checkInImage.setVisibility(BillingHelper.getInstance(getContext()).isPro() ? View.GONE : View.VISIBLE);

        View honorBg = view.findViewById(R.id.v_mine_top_bg);
        honorImage = view.findViewById(R.id.iv_mine_honor);

        checkInImage.setOnClickListener(new DailySignInClickListener(this));
        shopEntryImage.setOnClickListener(new StoreClickListener(this));
        honorBg.setOnClickListener(new OpenHonorListener(this));
        honorImage.setOnClickListener(new MineHonorClickListener(this));

        updateHonorBadge();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the onCreate registration so the bus stops delivering Badge and pro-status
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingHelper.ProStatusChangedEvent event) {
        if (event == null) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            BillingHelper billingHelper = BillingHelper.getInstance(context);
            boolean isPro = billingHelper.isPro();
        }
    }
}
