/*
 * Shows the pictures of one explore group in a two-column grid, under the group's cover image,
 * title and subtitle, inside a rewarded-video activity. launch packs the group's fields into
 * intent extras, and onCreate reads them back. When force_refresh is true, the group is loaded
 * through ExploreDetailViewModel and reaches ExploreGroupObserver through the view model's live
 * data. It comes from a cache file modified on today's formatted date, or otherwise from an HTTP
 * request handled by ExploreDetailCallback. When force_refresh is false, setupViews builds the
 * grid straight from the passed item list. A tapped item is stored in mCurrentColorFillInfo, and
 * onStart may then run ExploreDetailsLoadTask for it.
 */
package com.rennonix.paintist.main.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.prefs.AppUtils;
import app.prefs.FeatureFlags;
import app.asset.loader.ExploreDetailCallback;
import app.asset.loader.ExploreDetailViewModel;
import app.asset.loader.ItemClickController;
import app.network.api.ApiClient;
import app.files.CacheFiles;
import app.files.ColorFillParser;
import app.ui.adapter.GalleryAdapter;
import app.ui.listener.ExploreDetailsFinishListener;
import app.ui.listener.ExploreDetailsLoadTask;
import app.ui.listener.ExploreGroupObserver;
import app.util.MessageHelper;

import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.ExploreGroup;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

import java.io.File;
import java.util.ArrayList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ExploreDetailsActivity extends MainRewardedVideoActivity {

    private static final Logger2 LOG = Logger2.getLogger(ExploreDetailsActivity.class);

    @Override
    public String getPlacementId() {
        // Placement name this screen returns to its rewarded-video base class.
        return "R_ExplorePicsList";
    }

    /**
     * force_refresh is always false here, so a screen opened through launch skips the view-model
     * path in onCreate and fills its grid from the ColorFillInfo list passed in the extras.
     */
    public static void launch(Activity context, ExploreGroup item) {
        Intent new_intent = new Intent(context, ExploreDetailsActivity.class);
        new_intent.putExtra("force_refresh", false);
        new_intent.putExtra("group_id", item.getGroupId());
        new_intent.putExtra("group_title", item.getGroupTitle());
        new_intent.putExtra("group_subtitle", item.getGroupSubtitle());
        new_intent.putExtra("group_cover_image_url", item.getGroupCoverImageUrl());
        new_intent.putParcelableArrayListExtra("color_fill_items", item.getColorFillInfoList());
        context.startActivity(new_intent);
    }

    /**
     * When true, onCreate loads the group through the view model (cache or network) instead of
     * calling setupViews.
     */
    public boolean mForceRefresh;
    public int mGroupId;
    public String mGroupTitle;
    public String mGroupSubtitle;
    public String mGroupCoverImageUrl;
    public ArrayList<ColorFillInfo> mColorFillInfoArrayList;
    public GalleryAdapter mExploreItemAdapter;
    /**
     * Last item tapped in the grid; stays null until a click, and while null onStart does nothing.
     */
    public ColorFillInfo mCurrentColorFillInfo;

    /**
     * Only read here: in forced-refresh mode onStart reopens the current item only while this is
     * true.
     */
    public boolean mNeedOpenColorFill = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore_details);
        View loadingContainer = findViewById(R.id.fl_explore_detail_loading_container);

        Intent intent = getIntent();
        mForceRefresh = intent.getBooleanExtra("force_refresh", false);
        // Falls back to -1 when the extra is absent, and that value is still used as the group id
        // below.
        mGroupId = intent.getIntExtra("group_id", -1);
        mGroupTitle = intent.getStringExtra("group_title");
        mGroupSubtitle = intent.getStringExtra("group_subtitle");
        mGroupCoverImageUrl = intent.getStringExtra("group_cover_image_url");
        mColorFillInfoArrayList = intent.getParcelableArrayListExtra("color_fill_items");

        View picture_container = findViewById(R.id.rl_explore_detail_picture_container);
        if (FeatureFlags.shouldShowChristmasLoadingStyle()) {
            picture_container.setBackgroundResource(R.drawable.pic_color_fill_christmas_bg);
        }
        ImageView iv_return = findViewById(R.id.iv_return);
        iv_return.setOnClickListener(new ExploreDetailsFinishListener(this));

        ExploreDetailViewModel exploreDetailViewModel = new ViewModelProvider(this).get(ExploreDetailViewModel.class);
        if (mForceRefresh) {
            // The observer is registered before any value is posted, so both the cache branch and
            // the asynchronous network callback below reach it while the loading container is
            // visible.
            exploreDetailViewModel.exploreGroupLiveData.observe(this, new ExploreGroupObserver(this, loadingContainer));
            loadingContainer.setVisibility(View.VISIBLE);

            String group_id_string = String.valueOf(mGroupId);
            if (group_id_string.isEmpty()) {
                AppUtils.showToast(this, getString(R.string.data_exception));
                return;
            }

            File explore_detail_file = CacheFiles.getExploreDetailFile(this, group_id_string);
            // Today's date as formatted by AppUtils.formatDate; the cache is used only when the
            // file's modification time formats to the same string.
            String tomorrow_string = AppUtils.formatDate(System.currentTimeMillis());
            // Value kept for the comparison below when no cache file exists.
            String exploreDetailLastTime = "0";
            if (explore_detail_file.exists()) {
                exploreDetailLastTime = AppUtils.formatDate(explore_detail_file.lastModified());
            }
            // Example: a file written earlier today gives the same string, so the group is parsed
            // from the cache; a file written yesterday gives a different one, so a new request is
            // sent.
            if (tomorrow_string.equals(exploreDetailLastTime)) {
                ExploreGroup exploreGroup = ColorFillParser.parseExploreGroup(this, group_id_string);
                // Parsed data goes through applyColorFillCounts before it is posted, so the
                // observer gets the adjusted group.
                exploreGroup = exploreDetailViewModel.applyColorFillCounts(this, exploreGroup);
                exploreDetailViewModel.exploreGroupLiveData.postValue(exploreGroup);
            } else {
                // Cancels any call the view model still holds before it is replaced by the new
                // call assigned below.
                exploreDetailViewModel.cancelRequest();
                ApiClient apiClient = ApiClient.getInstance(this);
                ExploreDetailCallback callback = new ExploreDetailCallback(exploreDetailViewModel, this, explore_detail_file, group_id_string);
                // Request URL is the API base plus "/v2/pictures/group", followed by the client's
                // common query parameters and then group_id.
                Uri.Builder url_builder = Uri.parse(ApiClient.getApiUrl(apiClient.appContext) + "/v2/pictures/group").buildUpon();
                apiClient.appendCommonQuery(url_builder);
                url_builder.appendQueryParameter("group_id", group_id_string);
                Request.Builder request_builder = new Request.Builder();
                request_builder.url(url_builder.build().toString());
                Call call = apiClient.httpClient.newCall(request_builder.build());
                // enqueue runs asynchronously; the callback was given the view model, the cache
                // file and the id, so the response is handled there, not in this method.
                call.enqueue(callback);
                // Kept on the view model so a later cancelRequest can stop this request.
                exploreDetailViewModel.call = call;
            }
        } else {
            setupViews();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the shared ItemClickController's pending check task before the activity is torn
        // down.
        ItemClickController.getInstance().cancelCheckTask();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without forced refresh, any remembered tap reruns the load task on every start, for
        // example on return from another screen; with forced refresh, mNeedOpenColorFill must also
        // be true.
        if ((!mForceRefresh || mNeedOpenColorFill) && mCurrentColorFillInfo != null) {
            new ExploreDetailsLoadTask(this).execute();
        }
    }

    public final void setupViews() {
        ImageView iv_cover_image = findViewById(R.id.tv_cover_image);
        AppUtils.glideWith(this)
                .load(mGroupCoverImageUrl)
                .placeholder(R.drawable.ic_vector_explore_default)
                .into(iv_cover_image);

        TextView tv_group_title = findViewById(R.id.iv_group_title);
        tv_group_title.setText(mGroupTitle);

        TextView tv_group_subtitle = findViewById(R.id.iv_group_subtitle);
        tv_group_subtitle.setText(mGroupSubtitle);

        ThinkRecyclerView recyclerView = findViewById(R.id.trv_group_info);
        recyclerView.setHasFixedSize(true);

        // Two columns per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);

        mExploreItemAdapter = new GalleryAdapter(this);
        mExploreItemAdapter.clickListener = new GalleryAdapter.ItemListener() {
            @Override
            public void onItemClick(GalleryAdapter adapter, int position, ColorFillInfo colorFillInfo) {
                // Logs the tapped item under the event name "click_explore_details_item".
                MessageHelper.reportFillInfoId(colorFillInfo, AnalyticsManager.getInstance(), "click_explore_details_item");
                // Stored before the controller is called, so onStart can find this item when the
                // user comes back.
                mCurrentColorFillInfo = colorFillInfo;
                ItemClickController.getInstance().onItemClick(ExploreDetailsActivity.this, colorFillInfo, "explore");
            }

            @Override
            public void onBonusJoin(GalleryAdapter adapter) {

            }
        };
        recyclerView.setAdapter(mExploreItemAdapter);

        // Each ColorFillInfo is wrapped in a ColorItem; a null list still reaches setData, as an
        // empty list, so the adapter gets an empty grid.
        ArrayList<GalleryAdapter.Item> items = new ArrayList<>();
        if (mColorFillInfoArrayList != null) {
            int size = mColorFillInfoArrayList.size();
            for (int i = 0; i < size; i++) {
                items.add(new GalleryAdapter.ColorItem(mColorFillInfoArrayList.get(i)));
            }
        }
        mExploreItemAdapter.setData(items, "explore");
    }

    @Override
    public void onAdLoaded() {

    }
}
