/*
 * Shows the music library as rows that each carry a numeric state, and lets the user toggle music,
 * change play mode and download tracks. onViewCreated binds the views and reads play mode and the
 * switch from AppPrefs. It then shows the cached list JSON through showMusicList or requests the
 * list through MusicListManager. Row state 0 marks the current track with music on, 1 that track
 * with music off, 2 and 3 other tracks by MusicListManager.isAvailable, and 4 a download just
 * started. EventBus events update rows or the mode text, and onDestroyView cancels requests and
 * handler messages left on the shared MusicListManager.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.analytics2.AnalyticsManager;
import app.asset.loader.MusicDownloadCallback;
import app.asset.loader.MusicListManager;
import app.billing.BillingHelper;
import app.model.Title;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.progress.BaseDialogFragment;
import app.ui.adapter.MusicLibraryAdapter;
import app.ui.adapter.SpacingItemDecoration;
import app.asset.loader.AppContextHolder;

import com.rennonix.paintist.main.model.MusicItemInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 显示音乐库的Dialog
 */
public class MusicLibraryDialog extends BaseDialogFragment<FragmentActivity> {
    /**
     * Default for playMode; refreshModeText treats every value other than 1 as single cycle.
     */
    public static final int DEFAULT_MODE = 0;

    /**
     * The last list given to showMusicList. refreshModeText passes it to countUnavailable for the
     * shuffle label, so it is null until a list has been shown.
     */
    @Nullable
    public List<MusicItemInfo> musicItems;
    public int playMode = DEFAULT_MODE;

    public AppCompatTextView modeText;
    public Switch stateSwitch;
    public RecyclerView recyclerView;
    public ProgressBar loadingBar;
    /**
     * The music-list request started in onViewCreated, kept so that a later onViewCreated or
     * onDestroyView can cancel it.
     */
    public Call pendingCall;

    /**
     * Callbacks for a hosting activity that implements this interface. Both this dialog and
     * MusicSwitchListener check the activity with instanceof before calling onVipSwitched.
     */
    public interface MusicLibraryListener {

        void onPlayModeChanged(int playMode);


        /**
         * 在音乐开关被改变的时候
         *
         * @param vip 音乐开关是否已经打开了
         */
        void onVipSwitched(boolean vip);

        /**
         * @param id   音乐的Id
         * @param url  音乐的地址
         * @param name 音乐的名称
         */
        boolean onMusicRequested(@NonNull String id, @Nullable String url, @Nullable String name);
    }

    /**
     * 下载音乐文件
     *
     * @param context   下载时的Context
     * @param item      音乐条目
     * @param index     音乐条目位置
     * @param musicInfo 音乐信息
     */
    public final void downloadMusic(@NonNull final Context context, @NonNull final MusicLibraryAdapter.MusicItem item,
                                    final int index, @NonNull final MusicItemInfo musicInfo) {
        final MusicListManager manager = MusicListManager.Holder.INSTANCE;
        final String id = musicInfo.getId();
        final String url = musicInfo.getUrl();
        // The failure callback shows a toast and then works out the row's state again from the
        // file on disk: 2 if isAvailable reports it usable, 3 otherwise. This way a failed
        // download does not leave the row in the downloading state 4.
        final MusicListManager.ItemUpdateCallback callback = new ItemUpdateListener(this, item, index) {
            @Override
            public void onDownloadFailed() {
                // 下载失败
                AppUtils.showToast(context, MusicLibraryDialog.this.getString(R.string.download_failed));
                final RecyclerView rcView = MusicLibraryDialog.this.recyclerView;
                // The view or adapter may be gone after the dialog is destroyed; then only the
                // toast is shown.
                if (null == rcView) {
                    return;
                }
                final RecyclerView.Adapter adapter = rcView.getAdapter();
                if (null == adapter) {
                    return;
                }
                // 获取文件状态检查是否可播放
                if (MusicListManager.Holder.INSTANCE.isAvailable(
                        context, musicInfo.getId(), musicInfo.getUrl(), musicInfo.getName())) {
                    item.state = 2;
                } else {
                    item.state = 3;
                }
                adapter.notifyItemChanged(index);
            }
        };
        // An empty id or url fails at once, before any file or network work.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(url)) {
            callback.onDownloadFailed();
            return;
        }
        final boolean isEmptyArg = TextUtils.isEmpty(id) || TextUtils.isEmpty(url);
        File tmpFile = null;
        if (!isEmptyArg) {
            // 获取文件
            File parentDir = manager.getMusicDir(context);
            if (null != parentDir) {
                // The partial file is named after the id inside the music dir, so id 42 gives
                // musicDir/42.tmp.
                tmpFile = new File(parentDir.getAbsolutePath() + File.separator + id + ".tmp");
            }
        }
        // A missing music dir, or a stale .tmp file that cannot be deleted, counts as a download
        // failure. This way a download always starts with no temp file present.
        if (null == tmpFile) {
            // 下载失败
            callback.onDownloadFailed();
            return;
        } else if (tmpFile.exists() && !tmpFile.delete()) {
            // 下载失败
            callback.onDownloadFailed();
            return;
        }

        // 立即更新该行Item的状态
        final RecyclerView rcView = MusicLibraryDialog.this.recyclerView;
        if (null != rcView) {
            final RecyclerView.Adapter adapter = rcView.getAdapter();
            if (null != adapter) {
                // State 4 and cleared flags are set before the request goes out, so the row
                // changes at once instead of waiting for the first progress update.
                item.state = 4;
                item.flags = 0;
                adapter.notifyItemChanged(index);
            }
        }

        // 开始下载
        if (manager.mainHandler == null) {
            manager.mainHandler = new MusicListManager.MusicMainHandler(Looper.getMainLooper());
        }
        if (manager.httpClient == null) {
            manager.httpClient = new OkHttpClient();
        }
        OkHttpClient client = manager.httpClient;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Call call = client.newCall(builder.build());
        if (manager.pendingCalls == null) {
            manager.pendingCalls = new ArrayList<>();
        }
        // Registering the call lets onDestroyView cancel it. The enqueued MusicDownloadCallback
        // then runs on an OkHttp background thread with the temp file, id and url.
        manager.pendingCalls.add(call);
        MusicDownloadCallback downloadCallback = new MusicDownloadCallback(manager, callback, tmpFile, context, id, url);
        call.enqueue(downloadCallback);
    }

    /**
     * 显示音乐列表
     *
     * @param musicItemList 要显示的内容
     */
    public final void showMusicList(@NonNull List<MusicItemInfo> musicItemList) {
        // 更新缓存的数据
        musicItems = musicItemList;

        RecyclerView rcView = recyclerView;
        if (null != rcView) {
            Context context = getContext();
            if (null != context) {
                // The layout manager, 10 dp row spacing and disabled change animations are applied
                // on each call, so notifyItemChanged redraws rows in place without a cross-fade.
                rcView.setLayoutManager(new LinearLayoutManager(context));
                // 每一行有10dp的间距
                rcView.addItemDecoration(new SpacingItemDecoration(
                        0, AppContextHolder.dpToPx(context, 10.0f), 0));
                RecyclerView.ItemAnimator animator = rcView.getItemAnimator();
                if (animator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
                }

                List<MusicLibraryAdapter.MusicItem> data = new ArrayList<>();
                int size = musicItemList.size();
                int updateIndex = -1;
                int updateState = -1;
                // Rows are built in list order, and null entries are skipped.
                for (int i = 0; i < size; i++) {
                    MusicItemInfo musicItem = musicItemList.get(i);
                    if (null == musicItem) {
                        continue;
                    }
                    int state;
                    // The track that matches AppPrefs' current id gets 0 or 1 from the
                    // music-enabled flag; any other track gets 2 or 3 from whether its file is
                    // available.
                    if (musicItem.getId().equals(AppPrefs.getCurrentMusicId(context))) {
                        // 当前选中的音乐
                        if (AppPrefs.isMusicEnabled(context)) {
                            // 还是在播放中
                            state = 0;
                        } else {
                            // 是暂停播放中
                            state = 1;
                        }
                    } else {
                        // 获取文件状态检查是否可播放
                        if (MusicListManager.Holder.INSTANCE.isAvailable(
                                context, musicItem.getId(), musicItem.getUrl(), musicItem.getName())) {
                            state = 2;
                        } else {
                            state = 3;
                        }
                    }
                    // A playing VIP track is paused for a non-pro user: the pref is turned off and
                    // the switch unchecked. When the switch was checked and its listener is
                    // attached, setChecked(false) runs MusicSwitchListener. That listener sends
                    // music_turn_off and tells the activity onVipSwitched(false), and it stops
                    // before touching rows if no adapter is attached yet.
                    if (state == 0 &&
                            musicItem.isVip() && !BillingHelper.getInstance(context).isPro()) {
                        // VIP音乐，但用户不是VIP
                        // 关闭音乐开关
                        AppPrefs.setMusicEnabled(context, false);
                        if (null != stateSwitch) {
                            stateSwitch.setChecked(false);
                        }
                        // 更新当前的音乐状态
                        state = 1;
                    }
                    // updateIndex keeps the last row with state 0 or 1. For example, with the
                    // current track playing at index 3, adapter.setItemState(3, 0) runs once the
                    // adapter is attached.
                    if (state == 0 || state == 1) {
                        updateIndex = i;
                        updateState = state;
                    }
                    data.add(new MusicLibraryAdapter.MusicItem(state, musicItem));
                }
                // A new adapter replaces any earlier one, and row clicks go to
                // MusicLibraryClickListener with this dialog and the context.
                MusicLibraryAdapter adapter = new MusicLibraryAdapter(
                        data, new MusicLibraryClickListener(this, context));
                rcView.setAdapter(adapter);
                if (updateIndex != -1) {
                    adapter.setItemState(updateIndex, updateState);
                }
            }
        }

        // 隐藏Loading状态
        ProgressBar loading = loadingBar;
        // The loading bar is hidden and the mode label refreshed even when there was no view or
        // context to build rows.
        if (null != loading) {
            loading.setVisibility(View.GONE);
        }

        refreshModeText();
    }

    /**
     * 显示对话框
     *
     * @param fm 要显示的Fragment管理器
     */
    public void showIfNotAdded(@NonNull FragmentManager fm) {
        // 已经显示过了
        if (null != fm.findFragmentByTag("MusicLibraryDialogFragment")) {
            return;
        } else if (isAdded()) {
            return;
        }
        // The lookup above uses this same tag, so a second call while the dialog is still in the
        // manager does nothing.
        show(fm, "MusicLibraryDialogFragment");
    }

    /**
     * 刷新播放模式显示的文字
     */
    public final void refreshModeText() {
        AppCompatTextView modeTextView = this.modeText;
        if (null == modeTextView) {
            return;
        }
        Context context = getContext();
        if (null == context) {
            return;
        }

        // Only playMode 1 means shuffle. Its label is formatted with
        // MusicListManager.countUnavailable over musicItems; any other value shows single cycle.
        int icon;
        String mode;
        if (playMode != 1) {
            icon = R.drawable.ic_vector_single_cycle;
            mode = getString(R.string.single_cycle);
        } else {
            icon = R.drawable.ic_vector_shuffle;
            mode = getString(R.string.fill_shuffle_playback,
                    MusicListManager.Holder.INSTANCE.countUnavailable(context, musicItems));
        }

        Drawable drawable = ContextCompat.getDrawable(context, icon);
        if (null != drawable) {
            // The icon is scaled to a 24 dp square and placed on the start side, so it follows
            // right-to-left layouts.
            int height = AppContextHolder.dpToPx(context, 24.0f);
            drawable.setBounds(0, 0, height, height);
            modeTextView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        // The music_switch_play_mode event is sent on every refresh, including those from
        // onViewCreated, showMusicList and ProStatusChangedEvent, not only on mode changes.
        modeTextView.setText(mode);

        // 事件统计
        AnalyticsManager.getInstance().trackEvent("music_switch_play_mode",
                AnalyticsManager.EventParams.commonParams(String.valueOf(playMode)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置为Dialog样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens on each view creation and is undone in onDestroyView, so both
        // onEvent subscribers are live only while the view exists.
        EventBus.getDefault().register(this);

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the inflated layout's own background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }

        AnalyticsManager.getInstance().trackEvent("show_music_list_dialog", null);

        return inflater.inflate(R.layout.dialog_fragment_music_library,
                container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        // 取消所有下载并清理
        MusicListManager manager = MusicListManager.Holder.INSTANCE;
        // Every call in the shared pendingCalls list is cancelled. The list and the handler are
        // then dropped, and downloadMusic creates them again when needed.
        List<Call> calls = manager.pendingCalls;
        if (null != calls) {
            for (Call downloadCall : calls) {
                if (null != downloadCall && !downloadCall.isCanceled()) {
                    downloadCall.cancel();
                }
            }
            manager.pendingCalls.clear();
            manager.pendingCalls = null;
        }
        Handler handler = manager.mainHandler;
        if (null != handler) {
            // Removing all callbacks and messages keeps queued handler work from running after the
            // view is gone.
            handler.removeCallbacksAndMessages(null);
            manager.mainHandler = null;
        }
        // The list request from onViewCreated is cancelled as well.
        Call call = pendingCall;
        if (null != call) {
            if (!call.isCanceled()) {
                call.cancel();
            }
            pendingCall = null;
        }
        // Closing with the switch off tells an implementing activity onVipSwitched(false) again,
        // whether or not the switch listener already did so.
        if (null != stateSwitch && !stateSwitch.isChecked()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MusicLibraryListener) {
                // 通知音乐开关已关闭
                MusicLibraryListener listener = (MusicLibraryListener) activity;
                listener.onVipSwitched(false);
            }
        }
    }

    /**
     * 将对应id的音乐条目设为播放状态
     *
     * @param event 事件，text表示音乐的id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Title event) {
        if (null == event || TextUtils.isEmpty(event.text)) {
            return;
        }
        RecyclerView rcView = recyclerView;
        if (null == rcView) {
            return;
        }
        RecyclerView.Adapter adapter = rcView.getAdapter();
        if (!(adapter instanceof MusicLibraryAdapter)) {
            return;
        }

        MusicLibraryAdapter lbAdapter = (MusicLibraryAdapter) adapter;
        // The size is read once. Every row whose info id equals event.text is set to state 0, not
        // only the first match.
        int size = (null == lbAdapter.items ? new ArrayList<MusicLibraryAdapter.MusicItem>() : lbAdapter.items).size();
        for (int i = 0; i < size; i++) {
            List<MusicLibraryAdapter.MusicItem> items = lbAdapter.items;
            MusicLibraryAdapter.MusicItem item = (null == items ? new ArrayList<MusicLibraryAdapter.MusicItem>() : items).get(i);
            if (null == item) {
                continue;
            }
            MusicItemInfo itemInfo = item.info;
            if (null == itemInfo) {
                continue;
            }

            String id = itemInfo.getId();
            if (event.text.equals(id)) {
                lbAdapter.setItemState(i, 0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                // The window keeps its current height; on a 1080 px wide screen the width becomes
                // 972 px.
                WindowManager.LayoutParams p = window.getAttributes();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // 屏幕宽度的90%
                window.setLayout((int) (metrics.widthPixels * 0.9), p.height);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatImageView close = view.findViewById(R.id.iv_music_library_close);
        modeText = view.findViewById(R.id.tv_music_library_mode);
        stateSwitch = view.findViewById(R.id.sw_music_library_state);
        recyclerView = view.findViewById(R.id.rv_music_library_music);
        loadingBar = view.findViewById(R.id.pb_music_library_loading);

        close.setOnClickListener(new MusicLibraryCloseClickListener(this));

        // 获取当前播放模式并更新显示
        Context context = getContext();
        if (null != context) {
            // playMode must be read before refreshModeText so the label matches the stored mode.
            // Without a context it stays at DEFAULT_MODE.
            playMode = AppPrefs.getMusicPlayMode(context);
        }
        refreshModeText();
        // 点击播放模式
        modeText.setOnClickListener(new CounterClickListener(this));

        if (null != context) {
            // The switch is set from AppPrefs before its listener is attached, so this first sync
            // does not run MusicSwitchListener or send a turn-on event.
            stateSwitch.setChecked(AppPrefs.isMusicEnabled(context));
        }
        stateSwitch.setOnCheckedChangeListener(new MusicSwitchListener(this));

        // 显示音乐列表
        Context ctx = getContext();
        if (null != ctx) {
            // Any earlier list request is cancelled first, so only one is pending at a time.
            Call call = pendingCall;
            if (null != call) {
                if (!call.isCanceled()) {
                    call.cancel();
                }
                pendingCall = null;
            }
            MusicListManager manager = MusicListManager.Holder.INSTANCE;
            String jsonString = manager.readMusicListJson(ctx);
            // With no cached JSON, the list is requested and the call is handed a
            // ContextHolderListener for this dialog. Otherwise the cached JSON is parsed and shown
            // at once, and showMusicList hides the loading bar.
            if (TextUtils.isEmpty(jsonString)) {
                pendingCall = manager.requestMusicList(ctx, new ContextHolderListener(this, ctx));
            } else {
                // 显示音乐列表
                showMusicList(manager.parseMusicList(jsonString));
            }
        }
    }

    /**
     * VIP状态变化时刷新播放模式文字
     *
     * @param event VIP状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BillingHelper.ProStatusChangedEvent event) {
        if (null == event) {
            return;
        }
        refreshModeText();
    }

    /**
     * A track download's callback, bound to its row: progress and success update item and the
     * row at index in owner's list (MusicDownloadProgressTask, AdapterRefreshTask); failure runs
     * onDownloadFailed.
     */
    public abstract static class ItemUpdateListener implements MusicListManager.ItemUpdateCallback {
        /**
         * index is the adapter position captured when the download started.
         */
        public final MusicLibraryDialog owner;
        public final MusicLibraryAdapter.MusicItem item;
        public final int index;

        public ItemUpdateListener(MusicLibraryDialog owner, MusicLibraryAdapter.MusicItem item, int index) {
            this.owner = owner;
            this.item = item;
            this.index = index;
        }
    }

    /**
     * A pro-upgrade confirmation dialog with close and start buttons. It uses the same style,
     * transparent background and 90% width as the library dialog.
     */
    public static class ProUpgradeDialog extends BaseDialogFragment<FragmentActivity> {

        public ProUpgradeHandler handler;

        /**
         * Showing is skipped for a null activity, for an existing fragment with this tag, or for
         * an instance already added, so repeated requests open at most one; otherwise showSafely
         * is used.
         */
        public void showProUpgrade(@Nullable FragmentActivity activity) {
            if (null == activity) {
                return;
            }
            FragmentManager fm = activity.getSupportFragmentManager();
            // 已经显示过了
            if (null != fm.findFragmentByTag("ProUpgradeConfirmDialogFragment")) {
                return;
            } else if (isAdded()) {
                return;
            }
            showSafely(activity, "ProUpgradeConfirmDialogFragment");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // 设置为Dialog样式
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ExchangeConfirmDialog);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater,
                                 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

            return inflater.inflate(R.layout.dialog_fragment_music_pro_upgrade,
                    container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();

            // Callbacks and messages still queued on handler are dropped along with the view, and
            // the field is cleared.
            if (null != handler) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }

        @Override
        public void onStart() {
            super.onStart();

            Dialog dialog = getDialog();
            if (null != dialog) {
                Window window = dialog.getWindow();
                if (null != window) {
                    WindowManager.LayoutParams p = window.getAttributes();
                    DisplayMetrics metrics = getResources().getDisplayMetrics();
                    // 屏幕宽度的90%
                    window.setLayout((int) (metrics.widthPixels * 0.9), p.height);
                }
            }
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            AppCompatImageView close = view.findViewById(R.id.iv_music_pro_upgrade_close);
            AppCompatTextView start = view.findViewById(R.id.tv_music_pro_upgrade_start);

            // Close and start taps are handed to listeners that hold this dialog.
            close.setOnClickListener(new MusicProUpgradeCloseClickListener(this));
            start.setOnClickListener(new ProUpgradeClickListener(this));
        }

        public static class ProUpgradeHandler extends Handler {

            public ProUpgradeHandler(ContextHolderListener listener) {
            }
        }
    }
}
