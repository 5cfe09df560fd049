/*
 * Lists greeting card pictures in a two-column grid with pull-to-refresh, as the view for
 * GreetingCardPresenter. The presenter reports results through showPictures, showEmpty and
 * showError. showPictures pairs each PictureItemInfo with the LocalGreetingCardItemInfo at the
 * same index to build adapter items. onCreate tells the presenter that permission is not granted,
 * and onRestart tells it that it is. showEmpty posts a delayed runnable on a main-looper handler,
 * and onDestroy clears that handler.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.prefs.AppUtils;
import app.ui.adapter.GreetingCardAdapter;
import app.ui.view.GreetingCardView;
import app.ui.view.PermissionView;
import app.ui.listener.GreetingCardCloseListener;
import app.ui.listener.GreetingCardPickListener;
import app.ui.listener.GreetingCardRefreshListener;
import app.ui.listener.GreetingCardRetryListener;
import app.ui.listener.GreetingCardShowResultRunnable;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalGreetingCardItemInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.ui.presenter.GreetingCardPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(GreetingCardPresenter.class)
public final class GreetingCardActivity extends CBBaseActivity<PermissionView> implements GreetingCardView {

    /**
     * Created on first use by showEmpty and dropped in onDestroy after its pending messages are
     * removed.
     */
    public MainThreadHandler handler;

    /**
     * Loading/retry area: a tap on it runs the retry listener, and showPictures hides it.
     */
    public View stateContainer;
    public ProgressBar loadingProgressBar;
    public AppCompatTextView loadingTextView;
    public AppCompatTextView refreshTextView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    public static void start(@NonNull final Context context) {
        context.startActivity(new Intent(context, GreetingCardActivity.class));
    }

    @NonNull
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmpty() {
        // When the handler already exists, pending runnables are dropped first, so only one
        // delayed result is ever queued and a repeated call within 500 ms restarts the delay.
        if (null == handler) {
            handler = new MainThreadHandler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.postDelayed(new GreetingCardShowResultRunnable(this), 500L);
    }

    @Override
    public void showPictures(@NonNull final String baseUrl, @NonNull final List<PictureItemInfo> itemInfoList, @NonNull final List<LocalGreetingCardItemInfo> localItemInfoList) {

        final RecyclerView childView = recyclerView;
        if (null != childView) {
            childView.setLayoutManager(new GridLayoutManager(this, 2));
            // Turning off change animations stops notifyDataSetChanged from cross-fading the
            // cells.
            final RecyclerView.ItemAnimator itemAnimator = childView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            final ArrayList<GreetingCardAdapter.GreetingCardItem> itemList = new ArrayList<>();
            // baseLength falls in 3000..12999. Each item then gets baseLength minus
            // nextInt(baseLength / 2). For example, baseLength 8000 gives lengths from 4001 to
            // 8000, and baseLength 3000 gives 1501 to 3000.
            final int baseLength = 3_000 + ThreadLocalRandom.current().nextInt(10_000);
            final int count = itemInfoList.size();
            for (int i = 0; i < count; i++) {
                final PictureItemInfo itemInfo = itemInfoList.get(i);
                // Read at the same index as itemInfoList, so this list must be at least as long,
                // or get throws.
                final LocalGreetingCardItemInfo localItemInfo = localItemInfoList.get(i);
                // Pairs with a null on either side are skipped, so the grid can hold fewer items
                // than the input.
                if (null != itemInfo && null != localItemInfo) {
                    final int length = baseLength - ThreadLocalRandom.current().nextInt(baseLength / 2);
                    final ColorFillInfo file = AppUtils.buildPictureUrl(baseUrl, itemInfo);
                    // 装填图片信息
                    itemList.add(new GreetingCardAdapter.GreetingCardItem(itemInfo, file, length, localItemInfo.isHasCompleted()));
                }
            }
            final RecyclerView.Adapter adapter = childView.getAdapter();
            // On later calls the existing adapter keeps its listener and only its item list is
            // replaced and fully refreshed; the first call creates the adapter.
            if (adapter instanceof GreetingCardAdapter) {
                final GreetingCardAdapter greetingCardAdapter = (GreetingCardAdapter) adapter;
                greetingCardAdapter.items = itemList;
                greetingCardAdapter.notifyDataSetChanged();
            } else {
                childView.setAdapter(new GreetingCardAdapter(R.layout.item_greeting_card, itemList, new GreetingCardPickListener(this)));
            }
        }
        // The refresh spinner is stopped and the state area hidden even when the recycler view is
        // null.
        final SwipeRefreshLayout refreshLayout = swipeRefreshLayout;
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        final View loadingContainer = stateContainer;
        if (null != loadingContainer) {
            loadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError() {
        // Guards against a callback arriving before onCreate has assigned the view.
        if (null == swipeRefreshLayout) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_card);


        final ImageView closeImageView = (AppCompatImageView) findViewById(R.id.iv_greeting_card_close);
        stateContainer = findViewById(R.id.ll_greeting_card_state_container);
        loadingProgressBar = findViewById(R.id.pb_greeting_card_loading);
        loadingTextView = findViewById(R.id.tv_greeting_card_loading);
        refreshTextView = findViewById(R.id.tv_greeting_card_refresh);
        swipeRefreshLayout = findViewById(R.id.srl_greeting_card);
        recyclerView = findViewById(R.id.rv_greeting_card);


        closeImageView.setOnClickListener(new GreetingCardCloseListener(this));
        stateContainer.setOnClickListener(new GreetingCardRetryListener(this));
        swipeRefreshLayout.setOnRefreshListener(new GreetingCardRefreshListener(this));
        // Permission starts as false when the screen is created; onRestart sets it true each time
        // the user comes back to this screen.
        getPresenter().setPermissionGranted(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        getPresenter().setPermissionGranted(true);
    }

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    public static class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }

    }

}
