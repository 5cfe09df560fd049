/*
 * Shows the honor task list and a header that counts finished tasks. onCreate reads the local
 * honor task info from HonorManager's task helper, builds an "achieved / total" header from it,
 * and wraps each task item for a vertical RecyclerView. updateTaskProgress later finds a wrapped
 * item by id, copies in its progress and level, and refreshes the list. The back key goes through
 * exitWithAd, which may show an exit interstitial before finishing. The SceneAdTracker created in
 * onCreate is shared with exitWithAd, so onCreate must run first.
 */
package com.rennonix.paintist.main.ui.activity;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Logger2;
import app.analytics2.AnalyticsManager;
import app.mvp.presenter.BasePresenter;
import app.billing.BillingHelper;
import app.ads.reward.AdsInterstitialHelper;
import app.ads.reward.SceneAdTracker;
import app.network.api.TrackingManager;
import app.ui.adapter.HonorDebugAdapter;
import app.ui.adapter.HonorTaskAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.dialog.SingleReceivedDialog;
import app.ui.listener.HonorActivityClickListener;
import app.ui.listener.HonorDebugClickListener;
import app.ui.listener.HonorRecyclerBinder;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.model.LocalHonorTaskInfo;
import com.rennonix.paintist.main.model.LocalHonorTaskItemInfo;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class HonorActivity extends CBBaseActivity<BasePresenter> implements SingleReceivedDialog.OnPropsReceivedListener, HonorDebugAdapter.DebugHonorListener {
    public static final Logger2 LOG = Logger2.create(HonorActivity.class);
    /**
     * Set in onCreate to an adapter over the same list instance held in items, so edits made
     * through items are what it renders.
     */
    public HonorTaskAdapter adapter;
    /**
     * Null until onCreate assigns it, so updateTaskProgress must not be called before that.
     */
    public List<HonorTaskAdapter.HonorTaskItem> items;
    /**
     * Tracks the "I_Honor" scene: entered in onCreate, then used by exitWithAd to report triggers
     * and shows for "I_Honor_Exit".
     */
    public SceneAdTracker interstitialAd;

    /**
     * Only sends reward-ad tracking and the "honor_get_double_rewards" event; it changes no task
     * state.
     */
    @Override
    public void onPropsReceived(@NonNull String propsId, int type) {
        TrackingManager.getInstance(this).trackPaintViewRewardAds(null,"honor_task","honor_tasks");
        AnalyticsManager.getInstance().trackEvent("honor_get_double_rewards", null);
    }

    /**
     * Scans items in order and stops at the first matching id; for ids [a, b, c] and info id b,
     * index becomes 1. If no id matches, nothing changes. Only current progress and current level
     * are copied, and the rest of the stored info keeps its values.
     */
    public void updateTaskProgress(@NonNull LocalHonorTaskItemInfo info) {
        String id=info.getId();
        int index=-1;
        for(int i=0;i<items.size();i++){
            HonorTaskAdapter.HonorTaskItem item=items.get(i);
            if(item.info.getId().equals(id)){
                index=i;
                break;
            }
        }
        if(index>=0){
            HonorTaskAdapter.HonorTaskItem item=items.get(index);
            item.info.setCurrentProgress(info.getCurrentProgress());
            item.info.setCurrentLevel(info.getCurrentLevel());
            if(adapter!=null){
                // Rebinds every row rather than only the changed index.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_honor);
        ImageView imageView=findViewById(R.id.iv_honor_back);
        TextView textView=findViewById(R.id.tv_honor_title);
        TextView textView2=findViewById(R.id.tv_honor_progress);
        RecyclerView recyclerView=findViewById(R.id.rv_honor_task);
        ImageView ivHonor=findViewById(R.id.iv_honor_icon);
        interstitialAd = new SceneAdTracker(this, "I_Honor", "Interstitial");
        interstitialAd.enterScene();
        imageView.setOnClickListener(new HonorActivityClickListener(this));
        ivHonor.setOnClickListener(new HonorDebugClickListener(this));
        // The gradient runs vertically from y=0 to the text height (descent minus ascent), white
        // at the top and honor_pink at the bottom. CLAMP keeps the edge colours beyond that range.
        // invalidate makes the view redraw with the new shader.
        TextPaint paint=textView.getPaint();
        paint.setShader(new LinearGradient(0f,0f,0f,paint.descent()-paint.ascent(),
                ContextCompat.getColor(this,R.color.white), ContextCompat.getColor(this,R.color.honor_pink), Shader.TileMode.CLAMP));
        textView.invalidate();
        // Task info is read here for the header and read again below for the list, and each read
        // is null-guarded separately.
        LocalHonorTaskInfo taskInfo=HonorManager.getTaskHelper().getLocalHonorTaskInfo(this);
        if(taskInfo!=null){
            List<LocalHonorTaskItemInfo> itemInfos=taskInfo.getHonorTaskItems();
            if(itemInfos!=null){
                int totalCount=itemInfos.size();
                int completeCount=0;
                for(LocalHonorTaskItemInfo info:itemInfos){
                    // A task counts as complete once its current level reaches or passes its max
                    // level.
                    if(info.getCurrentLevel()>=info.getMaxLevel()){
                        completeCount++;
                    }
                }
                String ok=this.getString(R.string.achieved_badges);
                String ok1;
                // Pad the completed count to two digits when the total has two digits
                if(totalCount>=10 && completeCount<10){
                    ok1=" 0"+completeCount;
                }else{
                    ok1=" "+completeCount;
                }
                String ok2="/"+totalCount;
                // With 3 of 12 complete the tail is " 03/12". With 3 of 8 it is " 3/8".
                String all3=ok+ok1+ok2;
                SpannableString sb = new SpannableString(all3);
                ForegroundColorSpan wspan1 = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.honor_pink));
                StyleSpan wspan2 = new StyleSpan(Typeface.BOLD);
                // The pink span covers only the count and its leading space, e.g. " 03". The bold
                // span runs from there to the end, so it includes "/12".
                sb.setSpan(wspan1, ok.length(), ok.length()+ok1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.setSpan(wspan2, ok.length(), sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                textView2.setText(sb);
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Converts 12dp to pixels using the display density, as the vertical gap between rows.
        int verticalSpace=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,getResources().getDisplayMetrics());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0,verticalSpace,0));

        // Stays empty when no info or no items load, and the adapter is still attached with the
        // empty list.
        List<HonorTaskAdapter.HonorTaskItem> taskItems=new ArrayList<>();
        LocalHonorTaskInfo loadedInfo=HonorManager.getTaskHelper().getLocalHonorTaskInfo(this);
        if(loadedInfo!=null){
            List<LocalHonorTaskItemInfo> itemInfos=loadedInfo.getHonorTaskItems();
            if(itemInfos!=null){
                for(LocalHonorTaskItemInfo info:itemInfos){
                    taskItems.add(new HonorTaskAdapter.HonorTaskItem(info));
                }
            }
        }
        this.items=taskItems;
        this.adapter=new HonorTaskAdapter(this,taskItems,new HonorRecyclerBinder(this,recyclerView));
        recyclerView.setAdapter(adapter);
        AnalyticsManager.getInstance().trackEvent("honor_enter_page", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithAd();
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Premium users, or a blocked "I_Honor_Exit" scene, finish at once. Otherwise a trigger is
     * reported. If an interstitial can show, it is shown and the activity finishes in onResult
     * whether or not the ad succeeded. If not, tryShowAds is called and the activity finishes
     * immediately.
     */
    public void exitWithAd() {
        if(!BillingHelper.getInstance(this).isPremium() && AdsInterstitialHelper.isSceneNotBlocked("I_Honor_Exit")){
            interstitialAd.reportTriggerAds("I_Honor_Exit");
            if(AdsInterstitialHelper.canShowInterstitial(this,"I_Honor_Exit")){
                AnalyticsManager.getInstance().trackEvent("honor_show_ads_on_exit", null);
                AdsInterstitialHelper.showInterstitial(this,"I_Honor_Exit", new AdsInterstitialHelper.InterstitialCallback() {
                    @Override
                    public void onAdShowed() {
                        interstitialAd.reportShowSuccess("I_Honor_Exit");
                    }
                    @Override
                    public void onResult(boolean success) {
                        finish();
                    }
                });
            }else{
                interstitialAd.tryShowAds("I_Honor_Exit", false);
                AnalyticsManager.getInstance().trackEvent("honor_not_loaded_ads_on_exit", null);
                finish();
            }
        }else{
            finish();
        }
    }
}
