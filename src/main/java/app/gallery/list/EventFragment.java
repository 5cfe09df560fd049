/*
 * Shows a list of events in a pull-to-refresh list, driven by EventPresenter through the EventView
 * callbacks. onViewCreated looks up the views, wires the retry, refresh and explore listeners, and
 * installs an empty EventAdapter. The presenter later calls showEvents, showError or showEmpty.
 * showEvents swaps a fresh item list into that adapter. showEmpty defers its work by 500 ms on a
 * main-looper handler, so repeated calls collapse into one. The view fields stay null until
 * onViewCreated runs, so the callbacks check them before use.
 */
package app.gallery.list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.Logger2;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.prefs.FeatureFlags;
import app.ui.adapter.EventAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.ui.view.EventView;
import app.ui.view.ProgressView;
import app.asset.loader.AppContextHolder;

import com.rennonix.paintist.main.model.EventInfo;
import com.rennonix.paintist.main.ui.presenter.EventPresenter;

import java.util.ArrayList;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(EventPresenter.class)
public final class EventFragment extends BaseArtFragment<ProgressView> implements EventView {
    public static final Logger2 LOG = Logger2.create(EventFragment.class);
    public ProgressBar loadingBar;
    public AppCompatTextView loadingText;
    /**
     * Created lazily by showEmpty and then reused, so that pending reveals can be cancelled.
     */
    public MainThreadHandler handler;
    public AppCompatTextView refreshText;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Tapping it triggers RetryClickListener; showEvents hides it once data arrives.
     */
    public View stateContainer;

    @Override
    public void showEvents(@NonNull List<EventInfo> list) {
        // Returns when onViewCreated has not yet bound the views, so earlier presenter calls are
        // dropped.
        if (this.recyclerView == null) {
            return;
        }
        if (this.refreshLayout != null) {
            // Stops the pull-to-refresh spinner, since new data has arrived.
            this.refreshLayout.setRefreshing(false);
        }
        if (this.stateContainer != null) {
            // 8 is View.GONE, so the state container leaves the layout entirely while the list is
            // shown.
            this.stateContainer.setVisibility(8);
        }
        RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
        // The adapter is an EventAdapter only when onViewCreated had a context; otherwise
        // getAdapter returns null and the list is left untouched.
        if (adapter instanceof EventAdapter) {
            ArrayList<EventAdapter.EventItem> arrayList = new ArrayList<>();

            for(EventInfo eventInfo: list) {
                // Null entries are skipped, so an input of three events with one null yields two
                // items.
                if (eventInfo == null) {
                    continue;
                }
                arrayList.add(new EventAdapter.EventItem(eventInfo));
            }

            EventAdapter eventAdapter = (EventAdapter) adapter;
            // The whole list is replaced rather than merged, and notifyDataSetChanged redraws
            // every row.
            eventAdapter.events = arrayList;
            eventAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError() {
        // Only the refresh spinner is stopped; the items already on screen stay.
        if (this.refreshLayout == null) {
            return;
        }
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void showEmpty() {
        Handler handler = this.handler;
        if (handler == null) {
            this.handler = new MainThreadHandler();
        } else {
            // Clearing every pending message means calls less than 500 ms apart leave just one
            // ContentRevealRunnable, which runs 500 ms after the last call.
            handler.removeCallbacksAndMessages(null);
        }
        this.handler.postDelayed(new ContentRevealRunnable(this), 500);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_event, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        View findViewById = view.findViewById(R.id.fl_event_container);
        // Swaps the container background when the seasonal loading style is on; otherwise the
        // layout's own background stays.
        if (FeatureFlags.shouldShowChristmasLoadingStyle()) {
            findViewById.setBackgroundResource(R.drawable.pic_color_fill_christmas_bg);
        }
        this.stateContainer = view.findViewById(R.id.ll_event_state_container);
        this.loadingBar = view.findViewById(R.id.pb_event_loading);
        this.loadingText = view.findViewById(R.id.tv_event_loading);
        this.refreshText = view.findViewById(R.id.tv_event_refresh);
        this.refreshLayout = view.findViewById(R.id.srl_event_refresh);
        this.recyclerView = view.findViewById(R.id.rv_event_list);
        // These lookups are used without null checks, so the layout must contain both the state
        // container and the refresh layout.
        this.stateContainer.setOnClickListener(new RetryClickListener(this));
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));

        Context context = getContext();
        // Without a context, no layout manager or adapter is set, which turns later showEvents
        // calls into no-ops.
        if (context != null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The 16 dp value is converted to pixels for the current screen density before it is
            // given to the decoration.
            RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(0, AppContextHolder.dpToPx(context, 16.0f), 0);

            this.recyclerView.addItemDecoration(itemDecoration);
            // The adapter starts empty and is filled by showEvents; ExploreCallback receives this
            // fragment.
            RecyclerView.Adapter eventAdapter = new EventAdapter(new ArrayList<>(), new ExploreCallback(this));
            this.recyclerView.setAdapter(eventAdapter);
        }

        getPresenter().setProgressVisible(false);
    }

    /**
     * Bound to the main looper, so posted runnables touch views on the UI thread whichever thread
     * posts them.
     */
    public static class MainThreadHandler extends Handler {
        public MainThreadHandler() {
            super(Looper.getMainLooper());
        }
    }
}
