/*
 * Shows one list of the user's drawings in a two-column grid: in progress, completed or liked,
 * chosen by the MineType in the fragment arguments. onCreateView builds the views and adapter and
 * then calls refreshEmptyState, which sets the empty-view art and text for the type and starts
 * that type's AsyncTask loader. Each loader reads all saved drawing records on a background thread
 * and filters them into ColorFillInfo items. On the main thread it passes them through its
 * callback to applyLoadedDrawings, which drops hidden challenge pictures and fills the adapter.
 * EventBus events either reload the list or redraw it for ads.
 */
package app.gallery.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.model.MineType;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import app.asset.loader.ChallengeRepository;
import app.billing.BillingHelper;
import app.cache.PicDrawInfoDao;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import app.model.Badge;
import app.model.Header;
import app.prefs.AppUtils;
import app.ui.adapter.StoreGridAdapter;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class MineListFragment extends BaseArtFragment {
    public static final int defaultType = 0;

    static {
        Logger2.forClass(MineListFragment.class);
    }

    public StoreGridAdapter adapter;
    /**
     * There is one loader field per list type. Before a new load starts, the previous loader is
     * cancelled and its callback is cleared.
     */
    public InProgressDrawingsLoader inProgressTask;
    /**
     * Each callback is created once per fragment and reused by every new loader of its type. They
     * are inner classes, so each one reaches back to this fragment.
     */
    public InProgressDrawingsLoader.LoaderCallback inProgressCallback = new InProgressCallback();
    public CompletedDrawingsLoader completedTask;
    public CompletedDrawingsLoader.LoaderCallback completedCallback = new CompletedCallback();
    public LikedDrawingsLoader likedTask;
    public LikedDrawingsLoader.LoaderCallback likedCallback = new LikedCallback();
    public RelativeLayout emptyView;
    public ImageView emptyImage;
    public TextView emptyText;
    public TextView jumpToGalleryView;
    public ThinkRecyclerView recyclerView;
    /**
     * The list this fragment shows. It is read from the "type" argument in onCreate and stays null
     * when there are no arguments.
     */
    public MineType type;

    /**
     * Replaces the adapter's items with one ColorItem for each non-null entry of colorFills,
     * skipping pictures whose challenge session is marked hidden. It then sets whether like
     * buttons show and redraws the whole grid. It does nothing when the fragment has no context.
     * Callers are the loaders' onPostExecute methods, so it runs on the main thread.
     */
    public static void applyLoadedDrawings(MineListFragment fragment, List colorFills, Boolean showLikeButton) {
        Context context = fragment.getContext();
        if (context != null) {
            ArrayList<StoreGridAdapter.ListItem> items = new ArrayList<>();
            BillingHelper.getInstance(context).isPro();
            int l = colorFills.size();
            for (int i = 0; i < l; i++) {
                ColorFillInfo cfi = (ColorFillInfo) colorFills.get(i);
                if (cfi != null) {
                    Logger2 logger = ChallengeRepository.LOG;
                    // A picture is kept when its session is null or not hidden. Example: for three
                    // entries where only the second has a hidden session, the grid gets the first
                    // and third.
                    LocalChallengeSessionInfo info = ChallengeRepository.Holder.INSTANCE.updateSessionByPicId(context, cfi.getId(), null);
                    if (info == null || !info.isHasHidden()) {
                        items.add(new StoreGridAdapter.ColorItem((ColorFillInfo) colorFills.get(i)));
                    }
                }
            }
            StoreGridAdapter adapter = fragment.adapter;
            // The list is swapped as a whole and not merged, so each load fully replaces what the
            // grid showed before.
            adapter.items = items;
            adapter.showLikeButton = showLikeButton;
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the empty-view image and text for the given type and restarts that type's loader.
     * Ordinal 0 loads in-progress drawings, 1 completed and 2 liked; any other ordinal changes
     * nothing. type must not be null, because ordinal() is called on it.
     */
    public final void refreshEmptyState(MineType type) {
        switch (type.ordinal()) {
            case 0: {
                this.emptyImage.setImageResource(R.drawable.ic_vector_mine_in_progress_empty);
                this.emptyText.setText(R.string.msg_mine_empty_notice);
                this.jumpToGalleryView.setVisibility(View.GONE);
                // The old loader's callback is cleared so that, even if it still reaches
                // onPostExecute, it delivers nothing and cannot overwrite the new load's result.
                if (this.inProgressTask != null) {
                    this.inProgressTask.cancel(true);
                    this.inProgressTask.callback = null;
                }
                // A loader needs an activity. Without one attached, no load starts and the grid
                // keeps its current items.
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    this.inProgressTask = new InProgressDrawingsLoader(activity);
                    this.inProgressTask.callback = this.inProgressCallback;
                    TaskExecutor.execute(this.inProgressTask, new Void[0]);
                }
                break;
            }
            case 1: {
                this.emptyImage.setImageResource(R.drawable.ic_vector_mine_finish_empty);
                this.emptyText.setText(R.string.msg_mine_empty_notice);
                this.jumpToGalleryView.setVisibility(View.GONE);
                if (this.completedTask != null) {
                    this.completedTask.cancel(true);
                    this.completedTask.callback = null;
                }
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    this.completedTask = new CompletedDrawingsLoader(activity);
                    this.completedTask.callback = this.completedCallback;
                    TaskExecutor.execute(this.completedTask, new Void[0]);
                }
                break;
            }
            case 2: {
                this.emptyImage.setImageResource(R.drawable.ic_vector_mine_in_progress_empty);
                this.emptyText.setText(R.string.emptyLikeText);
                // The jump-to-gallery link is shown only for the liked list.
                this.jumpToGalleryView.setVisibility(View.VISIBLE);
                if (this.likedTask != null) {
                    this.likedTask.cancel(true);
                    this.likedTask.callback = null;
                }
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    this.likedTask = new LikedDrawingsLoader(activity);
                    this.likedTask.callback = this.likedCallback;
                    TaskExecutor.execute(this.likedTask, new Void[0]);
                }
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChange(Badge event) {
        this.refreshEmptyState(this.type);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The "type" argument has to be a MineType, or this cast throws.
            this.type = (MineType) bundle.getSerializable("type");
        }

        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_mine_list, parent, false);
        this.emptyView = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        this.emptyImage = (ImageView) view.findViewById(R.id.iv_empty_image);
        this.emptyText = (TextView) view.findViewById(R.id.tv_empty_text);
        this.jumpToGalleryView = (TextView) view.findViewById(R.id.tv_empty_jump_gallery);
        this.recyclerView = (ThinkRecyclerView) view.findViewById(R.id.rlv_mine_content);
        this.recyclerView.setHasFixedSize(true);
        // Two-column grid.
        GridLayoutManager manager = new GridLayoutManager(this.getContext(), 2);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setEmptyView(this.emptyView);
        Context context = this.getContext();
        if (context != null) {
            // The adapter and its listeners are created only when a context is available.
            this.adapter = new StoreGridAdapter(context);
            this.adapter.listener = new MineAdapterFirstListener(this);
            this.adapter.adListener = new MineAdapterSecondListener(this);
            this.recyclerView.setAdapter(this.adapter);
            this.jumpToGalleryView.setOnClickListener(ShowEventClickListener.INSTANCE);
        }

        // The load starts after the adapter is assigned, so its results land in this adapter.
        this.refreshEmptyState(this.type);
        return view;
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeAndBannerAdLoaded(Header event) {
        Context context = this.getContext();
        if (context != null) {
            BillingHelper helper = BillingHelper.getInstance(context);
            if (!helper.isPro()) {
                RemoteConfig config = RemoteConfig.getInstance();
                if (config.getBoolean(config.getKey("app_ShowMineNativeAdItem"), false)) {
                    // 广告已加载, 重绘列表以展示广告项
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Loader for finished drawings. It keeps each saved record whose fill is finished and sets the
     * item's finished flag from its counts.
     */
    public static class CompletedDrawingsLoader extends AsyncTask {
        public LoaderCallback callback;
        @SuppressLint("StaticFieldLeak")
        public final Context context;

        public CompletedDrawingsLoader(Context context) {
            // Only the application context is kept, so the task does not hold on to the activity
            // that started it.
            this.context = context.getApplicationContext();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Void[] params = (Void[]) objects;
            ArrayList<ColorFillInfo> cfis = new ArrayList();
            ArrayList<PicDrawInfo> picDrawInfos = (ArrayList<PicDrawInfo>) new PicDrawInfoDao(this.context).loadAll();
            for (PicDrawInfo pdi : picDrawInfos) {
                if (pdi.isFillFinished()) {
                    ColorFillInfo cfi = new ColorFillInfo(pdi.getId(), pdi.getSourceType(), pdi.isSourceLock());
                    cfi.setCurrentCount(pdi.getPointList().size());
                    cfi.setTotalCount(pdi.getTotalSeedCount());
                    // Example: 120 painted points of 120 seeds gives true. 119 of 120 gives false
                    // even though the record reports a finished fill.
                    cfi.setFinished(cfi.getCurrentCount() >= cfi.getTotalCount());
                    cfis.add(cfi);
                }
            }
            return cfis;
        }

        @Override
        public void onPostExecute(Object o) {
            // On the main thread, the result goes to the callback's fragment with like buttons
            // hidden. A cleared callback drops the result.
            List result = (List) o;
            super.onPostExecute(result);
            LoaderCallback listener = this.callback;
            if (listener != null) {
                MineListFragment.applyLoadedDrawings(((CompletedCallback) listener).getFragment(), result, Boolean.FALSE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            LoaderCallback listener = this.callback;
            if (listener != null) {
                Objects.requireNonNull((CompletedCallback) listener);
            }
        }

        public interface LoaderCallback {
        }
    }

    /**
     * Loader for drawings whose fill is not finished. Unlike the other two loaders, it leaves the
     * item's finished flag at its ColorFillInfo default.
     */
    public static class InProgressDrawingsLoader extends AsyncTask {
        public LoaderCallback callback;
        @SuppressLint("StaticFieldLeak")
        public final Context context;

        public InProgressDrawingsLoader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Void[] params = (Void[]) objects;
            ArrayList<ColorFillInfo> cfis = new ArrayList();
            ArrayList<PicDrawInfo> picDrawInfos = (ArrayList<PicDrawInfo>) new PicDrawInfoDao(this.context).loadAll();
            for (PicDrawInfo pdi : picDrawInfos) {
                if (!pdi.isFillFinished()) {
                    ColorFillInfo cfi = new ColorFillInfo(pdi.getId(), pdi.getSourceType(), pdi.isSourceLock());
                    // The current count is the number of painted points and the total count is the
                    // seed count, for example 30 of 200.
                    cfi.setCurrentCount(pdi.getPointList().size());
                    cfi.setTotalCount(pdi.getTotalSeedCount());
                    cfis.add(cfi);
                }
            }
            return cfis;
        }

        @Override
        public void onPostExecute(Object o) {
            List result = (List) o;
            super.onPostExecute(result);
            LoaderCallback listener = this.callback;
            if (listener != null) {
                MineListFragment.applyLoadedDrawings(((InProgressCallback) listener).getFragment(), result, Boolean.FALSE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            LoaderCallback listener = this.callback;
            if (listener != null) {
                Objects.requireNonNull((InProgressCallback) listener);
            }
        }

        public interface LoaderCallback {
        }
    }

    /**
     * Loader for liked drawings. It keeps every saved record whose picture id is liked, finished
     * or not, and marks every such item finished.
     */
    public static class LikedDrawingsLoader extends AsyncTask {
        public LoaderCallback callback;
        @SuppressLint("StaticFieldLeak")
        public final Context context;

        public LikedDrawingsLoader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Void[] params = (Void[]) objects;
            ArrayList<ColorFillInfo> cfis = new ArrayList();
            ArrayList<PicDrawInfo> picDrawInfos = (ArrayList<PicDrawInfo>) new PicDrawInfoDao(this.context).loadAll();
            for (PicDrawInfo pdi : picDrawInfos) {
                // Only drawings with a saved record can appear, so a liked picture that was never
                // started is not listed.
                boolean like = AppUtils.isPicLiked(this.context, pdi.getId());
                if (like) {
                    ColorFillInfo cfi = new ColorFillInfo(pdi.getId(), pdi.getSourceType(), pdi.isSourceLock());
                    cfi.setCurrentCount(pdi.getPointList().size());
                    cfi.setTotalCount(pdi.getTotalSeedCount());
                    cfi.setFinished(true);
                    cfis.add(cfi);
                }
            }
            return cfis;
        }

        @Override
        public void onPostExecute(Object o) {
            List result = (List) o;
            super.onPostExecute(result);
            LoaderCallback listener = this.callback;
            if (listener != null) {
                // Liked results are the only ones shown with like buttons.
                MineListFragment.applyLoadedDrawings(((LikedCallback) listener).getFragment(), result, Boolean.TRUE);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            LoaderCallback listener = this.callback;
            if (listener != null) {
                Objects.requireNonNull((LikedCallback) listener);
            }
        }

        public interface LoaderCallback {
        }
    }

    /** Callbacks tie each loader's result back to the fragment that started it. */
    public class InProgressCallback implements InProgressDrawingsLoader.LoaderCallback {
        MineListFragment getFragment() {
            return MineListFragment.this;
        }
    }

    /**
     * Each loader casts its callback to this exact class in onPostExecute, so any other
     * LoaderCallback implementation set on it would throw a ClassCastException.
     */
    public class CompletedCallback implements CompletedDrawingsLoader.LoaderCallback {
        MineListFragment getFragment() {
            return MineListFragment.this;
        }
    }

    public class LikedCallback implements LikedDrawingsLoader.LoaderCallback {
        MineListFragment getFragment() {
            return MineListFragment.this;
        }
    }
}
