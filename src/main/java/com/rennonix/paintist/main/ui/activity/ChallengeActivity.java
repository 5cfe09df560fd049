/*
 * Lists challenges in a swipe-to-refresh recycler view and acts as the view that a presenter
 * drives through showChallenges, showError and showEmpty. onCreate binds the views and listeners
 * and calls the presenter with false, while onRestart calls it again with true. showEmpty defers
 * its UI work by 500 ms on a main-looper handler, which is cleared when the activity is destroyed.
 * showChallenges reuses the existing adapter when there is one and otherwise installs a new one.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.adapter.ChallengeAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.view.ChallengeListView;
import app.ui.view.SwitchableView;
import app.ui.listener.ChallengeCloseListener;
import app.ui.listener.ChallengeItemClickListener;
import app.ui.listener.ChallengeRefreshListener;
import app.ui.listener.ChallengeRetryClickListener;
import app.ui.listener.ChallengeUiRunnable;

import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.asset.loader.AppContextHolder;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ChallengeInfo;
import com.rennonix.paintist.main.ui.presenter.ChallengePresenter;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(ChallengePresenter.class)
public final class ChallengeActivity extends CBBaseActivity<SwitchableView> implements ChallengeListView {

    public View stateContainer;
    public ProgressBar loadingBar;
    public AppCompatTextView loadingText;
    public AppCompatTextView refreshText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView listView;

    /**
     * Created lazily by showEmpty and set back to null in onDestroy.
     */
    public MainLooperHandler delayHandler;

    /**
     * Starts the screen from any context with a plain intent that carries no extras.
     */
    public static void start(@NonNull Context context) {
        Intent i = new Intent(context, ChallengeActivity.class);
        context.startActivity(i);
    }

    @Override
    @NonNull
    public Context getContext() {
        return this;
    }

    @Override
    public void showEmpty() {
        // Reusing the handler clears anything still pending, so several showEmpty calls within 500
        // ms leave only the last runnable to run.
        if (delayHandler == null) {
            delayHandler = new MainLooperHandler();
        } else {
            delayHandler.removeCallbacksAndMessages(null);
        }

        delayHandler.postDelayed(new ChallengeUiRunnable(this), 500);
    }

    @Override
    public void showError() {
        // The views are bound in onCreate, so a call that arrives before then does nothing.
        if (refreshLayout == null) {
            return;
        }

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showChallenges(@NonNull List<ChallengeInfo> challengeInfos) {
        if (listView != null) {
            // A fresh layout manager is set on every call, replacing the previous one.
            listView.setLayoutManager(new LinearLayoutManager(this));
            // Spacing is added only once. Without this check, each refresh would stack another 16
            // dp of spacing.
            if (listView.getItemDecorationCount() == 0) {
                listView.addItemDecoration(new SpacingItemDecoration(0, AppContextHolder.dpToPx(this, 16.0F), 0));
            }
            List<ChallengeAdapter.ChallengeItem> challengeItems = new ArrayList<>();
            for (ChallengeInfo challengeInfo : challengeInfos) {
                // Null entries are skipped, so the adapter never receives a null item.
                if (challengeInfo == null) {
                    continue;
                }
                challengeItems.add(new ChallengeAdapter.ChallengeItem(challengeInfo));
            }

            RecyclerView.Adapter<?> adapter = listView.getAdapter();
            // When an adapter is already attached, only its item list is swapped and a full
            // refresh is requested. The click listener set at creation is kept.
            if (adapter instanceof ChallengeAdapter) {
                ((ChallengeAdapter) adapter).items = challengeItems;
                adapter.notifyDataSetChanged();
            } else {
                listView.setAdapter(new ChallengeAdapter(R.layout.item_challenge, challengeItems
                        , new ChallengeItemClickListener(this)));
            }
        }

        // A successful load stops the refresh spinner and hides the loading and retry container.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (stateContainer != null) {
            stateContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);

        AppCompatImageView title1 = findViewById(R.id.iv_challenge_back);
        AppCompatTextView title2 = findViewById(R.id.tv_challenge_title);
        stateContainer = findViewById(R.id.ll_challenge_state_container);
        loadingBar = findViewById(R.id.pb_challenge_loading);
        loadingText = findViewById(R.id.tv_challenge_loading);
        refreshText = findViewById(R.id.tv_challenge_refresh);
        refreshLayout = findViewById(R.id.srl_challenge_refresh);
        listView = findViewById(R.id.rv_challenge_list);

        title1.setOnClickListener(new ChallengeCloseListener(this));

        // Adds a trailing space to the title text taken from the layout, so "Challenge" becomes
        // "Challenge ".
        String titleStr = String.format("%s ", title2.getText().toString());

        title2.setText(titleStr);

        stateContainer.setOnClickListener(new ChallengeRetryClickListener(this));
        refreshLayout.setOnRefreshListener(new ChallengeRefreshListener(this));

        getPresenter().setLoading(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops a delayed showEmpty runnable from reaching the
        // destroyed activity.
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        getPresenter().setLoading(true);
    }

    /**
     * The handler is bound to the main looper, so posted runnables run on the UI thread whichever
     * thread creates it.
     */
    public static class MainLooperHandler extends Handler {
        public MainLooperHandler() {
            super(Looper.getMainLooper());
        }
    }
}
