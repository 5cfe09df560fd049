/*
 * Shows one challenge as two linked horizontal lists: a row of levels and a paged carousel of
 * session pictures. Taps on a picture lead to a plot dialog or the coloring screen. On create the
 * activity reads the challenge id and asks the presenter for data. showChallengeItem paints the
 * styled background and starts LoadTask, which records completions found in saved drawings in the
 * background and then, on the main thread, merges local session state and rebuilds both adapters.
 * Each tap posts a Badge event that this activity also receives, so the data is reloaded, as it is
 * on restart.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.asset.loader.ChallengeRepository;
import app.cache.PicDrawInfoDao;
import app.model.Badge;
import app.ui.listener.ChallengeCompletionTask;
import app.ui.listener.ChallengeDetailAction;
import app.ui.listener.ChallengeNowClickListener;
import app.ui.listener.ChallengeDetailClickListener;
import app.ui.listener.ChallengeDetailCloseListener;
import app.ui.listener.ChallengeDetailPageCallback;
import app.ui.listener.ChallengeDetailResultsRunnable;
import app.ui.listener.ChallengeDetailScrollRunnable;
import app.ui.listener.ChallengeDetailCallback;
import app.ui.listener.ChallengeDetailPictureCallback;
import app.ui.listener.ChallengeSessionResetTask;
import app.ui.adapter.LevelAdapter;
import app.ui.adapter.PictureAdapter;
import app.ui.view.ChallengeItemView;
import app.ui.view.MessageView;
import app.ui.dialog.ChallengePrefixPlotDialog;
import app.ui.dialog.ChallengeSuffixPlotDialog;
import app.files.GsonHelper;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.config.RemoteConfig;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import com.leochuan.PageSnapHelper;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ChallengeItemInfo;
import com.rennonix.paintist.main.model.ChallengeSessionInfo;
import com.rennonix.paintist.main.model.ChallengeStyleInfo;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalChallengeInfo;
import com.rennonix.paintist.main.model.LocalChallengeItemInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.PictureItemInfo;
import com.rennonix.paintist.main.ui.presenter.ChallengeDetailPresenter;
import com.leochuan.ScaleLayoutManager;
import com.leochuan.ViewPagerLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * The annotation names ChallengeDetailPresenter as this screen's presenter, and the activity
 * implements the ChallengeItemView callbacks showChallengeItem and showEmpty.
 */
@RequiresPresenter(ChallengeDetailPresenter.class)
public final class ChallengeDetailActivity extends CBBaseActivity<MessageView> implements ChallengeItemView
{
    public static final Logger2 LOG = Logger2.createLogger(ChallengeDetailActivity.class);

    /**
     * Opens the screen for one challenge. The id travels under the "challenge_id" extra that
     * onCreate reads back; a missing or empty id later makes picture taps show only a data error
     * toast.
     */
    public static void start(@NonNull Context context, @NonNull String challengeId)
    {
        final Intent intent = new Intent(context, ChallengeDetailActivity.class);
        intent.putExtra("challenge_id", challengeId);
        context.startActivity(intent);
    }

    /**
     * Same behavior as start.
     */
    public static void launch(@NonNull Context context, @NonNull String challengeId)
    {
        start(context, challengeId);
    }

    /**
     * Index of the picture page. It is saved and restored under "current_item_index", and LoadTask
     * uses it to scroll the picture list and sync the header when an existing adapter is
     * refreshed.
     */
    public int currentIndex;

    public String challengeId;

    /**
     * The latest load. showChallengeItem cancels any previous task before replacing it, so only
     * the newest result reaches onPostExecute.
     */
    public LoadTask loadTask;

    /**
     * On a fresh launch, holds the index of the first incomplete session that is not the last one,
     * otherwise 0. It is not set when state is restored.
     */
    public int initialIndex;

    public View container;
    public AppCompatImageView bottomBg;

    public View stateContainer;
    public ProgressBar loadingProgress;
    public AppCompatTextView loadingText;
    public AppCompatTextView refreshText;

    public AppCompatTextView titleText;
    public RecyclerView levelList;
    public RecyclerView pictureList;
    public AppCompatTextView levelText;
    public AppCompatTextView challengeText;

    /**
     * Created lazily by showEmpty and cleared in onDestroy, so a pending delayed runnable does not
     * fire after the activity is gone.
     */
    public MainThreadHandler handler;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registers for the Badge events handled by onColorFillItemStateChanged; the matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_challenge_detail);

        final Intent intent = getIntent();
        if (intent != null)
        {
            challengeId = intent.getStringExtra("challenge_id");
        }

        // After recreation the saved page index is used, and the session scan below runs only on a
        // first launch.
        if (savedInstanceState != null)
        {
            currentIndex = savedInstanceState.getInt("current_item_index", 0);
        }
        else
        {
            initialIndex = 0;
            if (!TextUtils.isEmpty(challengeId))
            {
                final List<LocalChallengeSessionInfo> sessions = ChallengeRepository.Holder.INSTANCE.listLocalSessions(this, challengeId);
                if (!sessions.isEmpty())
                {
                    // Looks for the first session that exists and is not completed; a match at the
                    // final position is skipped and initialIndex stays 0. Example: completions
                    // [true, false, false] give 1, while [true, true, false] give 0 because the
                    // only open session is the last one.
                    for (int i = 0, len = sessions.size(); i < len; i++)
                    {
                        final LocalChallengeSessionInfo session = sessions.get(i);
                        if (session == null || session.isHasCompleted())
                        {
                            continue;
                        }

                        if (i == sessions.size() - 1)
                        {
                            continue;
                        }
                        initialIndex = i;
                        break;
                    }
                }
            }
        }

        container = findViewById(R.id.cl_challenge_detail_container);
        bottomBg = findViewById(R.id.iv_challenge_detail_bottom_bg);

        stateContainer = findViewById(R.id.ll_challenge_detail_state_container);
        loadingProgress = findViewById(R.id.pb_challenge_detail_loading);
        loadingText = findViewById(R.id.tv_challenge_detail_loading);
        refreshText = findViewById(R.id.tv_challenge_detail_refresh);

        final ImageView backImage = findViewById(R.id.iv_challenge_detail_back);
        titleText = findViewById(R.id.tv_challenge_detail_title);
        levelList = findViewById(R.id.rv_challenge_detail_level);
        pictureList = findViewById(R.id.rv_challenge_detail_picture);
        levelText = findViewById(R.id.tv_challenge_detail_level);
        challengeText = findViewById(R.id.tv_challenge_detail_challenge);

        final RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // Remote config can override the default background color. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse, so the remote value must be a
        // valid color. A styled challenge later replaces this background with an image.
        container.setBackgroundColor(Color.parseColor(remoteConfig.getString(remoteConfig.buildKey("app_ChallengeDefaultBackgroundColor"), "#28309C")));

        // The state area, the back arrow and the challenge button each get a listener that holds
        // this activity.
        stateContainer.setOnClickListener(new ChallengeDetailClickListener(this));
        backImage.setOnClickListener(new ChallengeDetailCloseListener(this));
        challengeText.setOnClickListener(new ChallengeNowClickListener(this));

        // Starts loading. The same call is repeated on restart and on every Badge event to refresh
        // the screen.
        getPresenter().showMessage(challengeId);
    }

    @Override
    public void showChallengeItem(@NonNull ChallengeItemInfo item)
    {
        // Results can arrive after the user has left, so views are not touched and Glide is not
        // started on a finishing or destroyed activity.
        if (isFinishing() || isDestroyed())
        {
            return;
        }

        if (titleText != null)
        {
            titleText.setText(item.getChallenge_title());
        }

        // This show type is handed to PictureAdapter. It stays "General" when the challenge has no
        // style info, and in that case no background images are loaded.
        String title = "General";
        final ChallengeStyleInfo styleInfo = item.getStyle_info();
        if (styleInfo != null)
        {
            title = styleInfo.getShow_type();

            // The bottom layer becomes the whole container background through a custom target,
            // with the disk cache skipped.
            AppUtils.glide(this)
                    .load(styleInfo.getBg_layer_bottom())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new com.bumptech.glide.request.target.CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            final Drawable drawable = (Drawable) resource;
                            if (container != null)
                            {
                                container.setBackground(drawable);
                            }
                        }
                    });

            // The top layer is drawn into the bottom image view.
            if (bottomBg != null)
            {
                AppUtils.glide(this)
                        .load(styleInfo.getBg_layer_top())
                        .into(bottomBg);
            }
        }

        // A repeat call, for example after a Badge event, must not let an older task finish later
        // and overwrite the newer lists.
        cancelLoadTask();
        // A null session list becomes an empty one because LoadTask iterates it and onPostExecute
        // indexes it. The action object carries the activity, the item, the show type and this
        // list through to onPostExecute.
        final List<ChallengeSessionInfo> list = item.getSession_items() == null ? new ArrayList<>() : item.getSession_items();
        loadTask = new LoadTask(this, challengeId, list, new ChallengeDetailAction(this, item, title, list));
        TaskExecutor.execute(loadTask, new Void[0]);
    }

    @Override
    public void showEmpty()
    {
        // Once pictures are on screen an empty result is ignored, so a failed refresh does not
        // replace existing content.
        if (pictureList != null)
        {
            final RecyclerView.Adapter<?> adapter = pictureList.getAdapter();
            if (adapter instanceof PictureAdapter)
            {
                final List<PictureAdapter.PictureItem> items = ((PictureAdapter) adapter).items;
                if (items != null && items.size() > 0)
                {
                    return;
                }
            }
        }

        // Any earlier pending result runnable is removed first, so repeated empty results leave
        // one runnable, which runs 500 ms after the latest call.
        if (handler == null)
        {
            handler = new MainThreadHandler();
        }
        else
        {
            handler.removeCallbacksAndMessages(null);
        }

        handler.postDelayed(new ChallengeDetailResultsRunnable(this), 500L);
    }

    /**
     * Handles a tap on the picture at the index that p() of the ScaleLayoutManager returns. A
     * finished session shows ChallengeSuffixPlotDialog. An open session goes straight to coloring
     * if its prefix plot was already shown; otherwise it gets a hint toast when not yet playable,
     * or ChallengePrefixPlotDialog when playable.
     */
    public final void onPictureClick()
    {
        if (pictureList == null)
        {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = pictureList.getLayoutManager();
        if (!(layoutManager instanceof ScaleLayoutManager))
        {
            return;
        }
        final int position = ((ScaleLayoutManager) layoutManager).p();

        final RecyclerView.Adapter<?> adapter0 = pictureList.getAdapter();
        if (!(adapter0 instanceof PictureAdapter))
        {
            return;
        }

        final PictureAdapter.PictureItem picItem = ((PictureAdapter) adapter0).getItem(position);
        if (picItem == null)
        {
            LOG.error("TvChallenge.onClick ===> item == null", null);
            return;
        }

        final ChallengeSessionInfo challengeItem = picItem.challenge;
        final PictureItemInfo picItemInfo = challengeItem.getSession_pic_item();
        if (picItemInfo == null)
        {
            LOG.error("ChallengeDetailPictureAdapter onClickItem ===> picItemInfo == null", null);
            AppUtils.showToast(this, getString(R.string.data_exception));
            return;
        }

        if (TextUtils.isEmpty(challengeId))
        {
            LOG.error("ChallengeDetailPictureAdapter onClickItem ===> TextUtils.isEmpty(mChallengeId)", null);
            AppUtils.showToast(this, getString(R.string.data_exception));
            return;
        }

        // Look up the locally stored state of the clicked session
        final String sessionId = challengeItem.getSession_id();
        LocalChallengeSessionInfo sessionInfo = null;
        // The local challenge state is one JSON document in preferences and is parsed on every
        // tap. The lookup first finds the entry whose id equals challengeId, then the session
        // whose id equals the tapped session id. If any step finds nothing, it only logs and
        // sessionInfo stays null: the prefix plot then counts as not shown and no session update
        // is queued.
        final String json = AppPrefs.getChallengeInfoJson(this);
        if (TextUtils.isEmpty(json))
        {
            ChallengeRepository.LOG.info("getLocalChallengeSessionInfo ===> TextUtils.isEmpty(json)");
        }
        else
        {
            final LocalChallengeInfo localChallengeInfo = GsonHelper.getInstance().fromJson(json, LocalChallengeInfo.class);
            if (localChallengeInfo == null)
            {
                ChallengeRepository.LOG.info("getLocalChallengeSessionInfo ===> info == null");
            }
            else
            {
                LocalChallengeItemInfo localItemInfo = null;
                for (final LocalChallengeItemInfo candidate : localChallengeInfo.getItemList())
                {
                    if (candidate != null && challengeId.equals(candidate.getId()))
                    {
                        localItemInfo = candidate;
                        break;
                    }
                }

                if (localItemInfo == null)
                {
                    ChallengeRepository.LOG.info("getLocalChallengeSessionInfo ===> localChallengeItemInfo == null");
                }
                else
                {
                    final List<LocalChallengeSessionInfo> sessionIdInfoList = localItemInfo.getSessionIdInfoList();
                    if (sessionIdInfoList == null)
                    {
                        ChallengeRepository.LOG.info("getLocalChallengeSessionInfo ===> sessionInfoList == null");
                    }
                    else
                    {
                        for (final LocalChallengeSessionInfo candidate : sessionIdInfoList)
                        {
                            if (candidate != null && sessionId.equals(candidate.getId()))
                            {
                                sessionInfo = candidate;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // A completed picture shows the suffix plot unless a fragment with that tag already
        // exists, so quick repeated taps do not stack dialogs.
        if (picItem.finished)
        {
            if (getSupportFragmentManager().findFragmentByTag("ChallengeSuffixPlotDialogFragment") == null)
            {
                final ChallengeSuffixPlotDialog dialog = ChallengeSuffixPlotDialog.newInstance(
                        0,
                        picItem.colorFill,
                        null,
                        challengeItem.getSession_title(),
                        challengeItem.getSession_description()
                );

                if (!dialog.isAdded())
                {
                    dialog.showSafely(this, "ChallengeSuffixPlotDialogFragment");
                }
            }
        }
        else
        {
            // If the prefix plot was already seen for this session, ColorFillActivity opens
            // directly with "challenge" as the source.
            if (sessionInfo != null && sessionInfo.isHasShownPlot())
            {
                ColorFillActivity.launch(this, picItem.colorFill, false, "challenge");
            }
            else if (TextUtils.isEmpty(challengeId))
            {
                LOG.error("showChallengePrefixPlotDialogIfNeeded ===> TextUtils.isEmpty(mChallengeId)", null);
                AppUtils.showToast(this, getString(R.string.data_exception));
            }
            else if (!picItem.locked)
            {
                AppUtils.showToast(this, getString(R.string.hint_challenge_session_click));
            }
            else if (getSupportFragmentManager().findFragmentByTag("ChallengePrefixPlotDialogFragment") == null)
            {
                final ColorFillInfo colorFillInfo = picItem.colorFill;
                final ChallengePrefixPlotDialog dialog = new ChallengePrefixPlotDialog();
                final Bundle arguments = new Bundle();
                arguments.putParcelable("color_fill_info", colorFillInfo);
                arguments.putString("challenge_id", challengeId);
                arguments.putString("session_id", challengeItem.getSession_id());
                arguments.putString("title", challengeItem.getSession_title());
                arguments.putString("description", challengeItem.getSession_description());
                dialog.setArguments(arguments);
                if (!dialog.isAdded())
                {
                    dialog.showSafely(this, "ChallengePrefixPlotDialogFragment");
                }
            }
        }

        // Only a session found in local state is updated with a ChallengeSessionResetTask.
        if (sessionInfo != null)
        {
            ChallengeRepository.Holder.INSTANCE.updateSessionByIds(
                    this,
                    challengeId,
                    sessionInfo.getId(),
                    new ChallengeSessionResetTask(this)
            );
        }

        // This activity subscribes to Badge on the main thread, so posting here from a tap runs
        // onColorFillItemStateChanged and requests fresh data.
        EventBus.getDefault().post(new Badge());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillItemStateChanged(@NonNull Badge event)
    {
        getPresenter().showMessage(challengeId);
    }

    @Override
    public void onDestroy()
    {
        // Unregistering stops further reload requests. Cancelling the task matters because
        // AsyncTask does not call onPostExecute for a cancelled task, so views of the destroyed
        // activity are left alone. Clearing the handler drops a pending result runnable.
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        cancelLoadTask();

        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRestart()
    {
        // When the user comes back to the stopped screen, for example after coloring, the data
        // reloads so completion and unlock state are current.
        super.onRestart();

        getPresenter().showMessage(challengeId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // onCreate reads this back when the activity is recreated.
        outState.putInt("current_item_index", currentIndex);
    }

    /**
     * Keeps the level row and the header in step with the picture at index: it scrolls to and
     * selects the level, then sets the level title and the challenge button. Locked and finished
     * gives the enjoy text; locked and not finished gives challenge_now; not locked gives
     * soon_to_unlock with the button disabled. A null level list returns before the picture part.
     */
    public final void updateSelection(int index)
    {
        if (levelList == null)
        {
            return;
        }
        levelList.smoothScrollToPosition(index);
        final RecyclerView.Adapter<?> adapter = levelList.getAdapter();
        if (adapter instanceof LevelAdapter)
        {
            ((LevelAdapter) adapter).setSelectedPosition(index);
        }

        if (pictureList == null)
        {
            return;
        }
        final RecyclerView.Adapter<?> adapter1 = pictureList.getAdapter();
        if (adapter1 instanceof PictureAdapter)
        {
            final PictureAdapter.PictureItem item = ((PictureAdapter) adapter1).getItem(index);
            if (item != null)
            {
                if (levelText != null)
                {
                    levelText.setText(item.challenge.getSession_title());
                }
                if (challengeText != null)
                {
                    challengeText.setEnabled(item.locked);
                    challengeText.setText(item.locked ? (item.finished ? R.string.enjoy : R.string.challenge_now) : R.string.soon_to_unlock);
                }
            }
        }
    }

    /**
     * Can be called repeatedly: it cancels with interruption if the task is still running and
     * drops the reference.
     */
    public final void cancelLoadTask()
    {
        if (loadTask == null)
        {
            return;
        }

        if (!loadTask.isCancelled())
        {
            loadTask.cancel(true);
        }
        loadTask = null;
    }

    @NonNull
    @Override
    public Context getContext()
    {
        // The activity serves as its own context for the view interface.
        return this;
    }

    /**
     * Works in two phases. doInBackground marks sessions completed using saved drawing records,
     * then onPostExecute rebuilds the level and picture lists on the main thread. The context is
     * held weakly so a running task does not keep it reachable.
     */
    public static class LoadTask extends AsyncTask<Void, Void, Void>
    {
        public final WeakReference<Context> contextRef;
        public final String challengeId;
        public final List<ChallengeSessionInfo> sessions;
        public final LoadTask.ResultCallback callback;

        public LoadTask(@NonNull Context context, @NonNull String challengeId, @NonNull List<ChallengeSessionInfo> sessions, @NonNull LoadTask.ResultCallback callback)
        {
            this.contextRef = new WeakReference<>(context);
            this.challengeId = challengeId;
            this.sessions = sessions;
            this.callback = callback;
        }

        @Override
        public Void doInBackground(Void... params)
        {
            // Without a context no database or repository work is possible, so the background pass
            // does nothing.
            final Context context = contextRef.get();
            if (context == null)
            {
                return null;
            }

            // For each session with a picture id, the first saved drawing record with the same id
            // triggers an update of that session with a ChallengeCompletionTask holding that
            // record. All records are reloaded from a new PicDrawInfoDao for each such session, so
            // the work grows with sessions times records. Sessions without a match are not
            // changed.
            for (final ChallengeSessionInfo session : sessions)
            {
                if (session == null)
                {
                    continue;
                }

                final PictureItemInfo picItemInfo = session.getSession_pic_item();
                if (picItemInfo != null && !TextUtils.isEmpty(picItemInfo.getId()))
                {
                    for (final PicDrawInfo picInfo : new PicDrawInfoDao(context).loadAll())
                    {
                        if (picInfo == null)
                        {
                            continue;
                        }

                        if (picItemInfo.getId().equals(picInfo.getId()))
                        {
                            ChallengeRepository.Holder.INSTANCE.updateSessionByIds(
                                    context,
                                    challengeId,
                                    session.getSession_id(),
                                    new ChallengeCompletionTask(this, picInfo)
                            );
                            break;
                        }
                    }
                }
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            // The callback must be a ChallengeDetailAction; any other ResultCallback fails with
            // ClassCastException below. AsyncTask calls this method on the main thread and skips
            // it after cancel, so a replaced task never gets here.
            super.onPostExecute(result);

            final ChallengeDetailAction action = (ChallengeDetailAction) callback;
            final ChallengeDetailActivity activity = action.activity;
            final ChallengeItemInfo challengeItem = action.item;
            final String showType = action.title;
            final List<ChallengeSessionInfo> sessionItems = action.list;

            // The loading state gives way to the content and the challenge button.
            if (activity.stateContainer != null)
            {
                activity.stateContainer.setVisibility(View.GONE);
            }
            if (activity.challengeText != null)
            {
                activity.challengeText.setVisibility(View.VISIBLE);
            }

            // Local state is merged for the item's own session list. The picture loop below reads
            // localSessions at each index of sessionItems, so the merged list must be at least
            // that long.
            final List<LocalChallengeSessionInfo> localSessions = ChallengeRepository.Holder.INSTANCE.mergeLocalSessions(
                    activity,
                    challengeItem.getChallenge_id(),
                    challengeItem.getSession_items()
            );

            final RecyclerView levelList = activity.levelList;
            if (levelList != null)
            {
                // Change animations are off, so item changes such as a new selection rebind
                // without a crossfade.
                levelList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
                final RecyclerView.ItemAnimator itemAnimator = levelList.getItemAnimator();
                if (itemAnimator instanceof SimpleItemAnimator)
                {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                }

                final ArrayList<LevelAdapter.LevelItem> levelItems = new ArrayList<>();
                for (int i = 0, len = localSessions.size(); i < len; i++)
                {
                    final LocalChallengeSessionInfo session = localSessions.get(i);

                    // A session is unlocked when all earlier ones are completed, or it is completed itself
                    boolean unlocked = true;
                    // The first session is always unlocked, and null earlier sessions are ignored.
                    // Example: completions [true, false, false] give unlocked [true, true, false].
                    // Index 1 finds no open earlier session; index 2 finds index 1 open and falls
                    // back to its own completion.
                    if (i != 0)
                    {
                        for (int j = 0; j < i; j++)
                        {
                            final LocalChallengeSessionInfo previous = localSessions.get(j);
                            if (previous != null && !previous.isHasCompleted())
                            {
                                unlocked = session.isHasCompleted();
                                break;
                            }
                        }
                    }
                    levelItems.add(new LevelAdapter.LevelItem(session, unlocked));
                }

                // The adapter is reused on refresh and created only on the first load, so in both
                // branches adapter is a LevelAdapter for the cast below.
                RecyclerView.Adapter<?> adapter = levelList.getAdapter();
                if (adapter instanceof LevelAdapter)
                {
                    final LevelAdapter levelAdapter = (LevelAdapter) adapter;
                    levelAdapter.items = levelItems;
                    levelAdapter.notifyDataSetChanged();
                }
                else
                {
                    adapter = new LevelAdapter(levelItems, new ChallengeDetailCallback(activity));
                    levelList.setAdapter(adapter);
                }

                // The level selection follows the value p() of the carousel's ScaleLayoutManager.
                if (activity.pictureList != null)
                {
                    final RecyclerView.LayoutManager pictureManager = activity.pictureList.getLayoutManager();
                    if (pictureManager instanceof ScaleLayoutManager)
                    {
                        ((LevelAdapter) adapter).setSelectedPosition(((ScaleLayoutManager) pictureManager).p());
                    }
                }
            }

            final RecyclerView pictureList = activity.pictureList;
            final String resourceBaseUrl = challengeItem.getResource_base_url();
            // Without a picture list, or without a base URL for picture resources, nothing more is
            // built; the level list above is already updated.
            if (pictureList == null)
            {
                return;
            }
            if (TextUtils.isEmpty(resourceBaseUrl))
            {
                ChallengeDetailActivity.LOG.error("initPictureList ===> TextUtils.isEmpty(resourceBaseUrl)", null);
                return;
            }

            // A new ScaleLayoutManager is built on each load, set up through its builder and given
            // a ChallengeDetailPageCallback in its p field.
            final ScaleLayoutManager.a builder = new ScaleLayoutManager.a(activity, 0);
            builder.a = 0;
            builder.b = 0.8F;
            builder.d = 3;
            final ViewPagerLayoutManager layoutManager = new ScaleLayoutManager(builder);
            layoutManager.p = new ChallengeDetailPageCallback(activity);
            pictureList.setLayoutManager(layoutManager);

            final ArrayList<PictureAdapter.PictureItem> pictureItems = new ArrayList<>();
            // Items are built in the same order and with the same unlock rule as the levels, so
            // level i and picture i agree. Each item also gets a ColorFillInfo built from the base
            // URL and the session picture, and its finished flag from local completion. A null
            // session returns at once and leaves the old adapter untouched.
            for (int i = 0, len = sessionItems.size(); i < len; i++)
            {
                final ChallengeSessionInfo session = sessionItems.get(i);
                final LocalChallengeSessionInfo localSession = localSessions.get(i);
                if (session == null)
                {
                    return;
                }

                boolean unlocked = true;
                if (i != 0)
                {
                    for (int j = 0; j < i; j++)
                    {
                        final LocalChallengeSessionInfo previous = localSessions.get(j);
                        if (previous != null && !previous.isHasCompleted())
                        {
                            unlocked = localSession.isHasCompleted();
                            break;
                        }
                    }
                }

                final PictureItemInfo picItemInfo = session.getSession_pic_item();
                pictureItems.add(new PictureAdapter.PictureItem(session, AppUtils.buildColorFillInfo(resourceBaseUrl, picItemInfo), unlocked, localSession.isHasCompleted()));
            }

            // On refresh only the items change: the list jumps back to currentIndex and the header
            // is synced. The snap helper attached on the first load stays in place.
            final RecyclerView.Adapter<?> adapter = pictureList.getAdapter();
            if (adapter instanceof PictureAdapter)
            {
                final PictureAdapter pictureAdapter = (PictureAdapter) adapter;
                pictureAdapter.items = pictureItems;
                pictureAdapter.notifyDataSetChanged();
                pictureList.scrollToPosition(activity.currentIndex);
                activity.updateSelection(activity.currentIndex);
                return;
            }

            // On the first load the adapter is created with the show type and the items, and the
            // snap helper is attached once.
            pictureList.setAdapter(new PictureAdapter(showType, pictureItems, new ChallengeDetailPictureCallback(activity)));

            // Attach a snap helper that keeps the current page centered
            final PageSnapHelper snapHelper = new PageSnapHelper();
            // Attaching a second helper would throw below, because the first one already set the
            // list's OnFlingListener; the early return on refresh prevents that. A list the helper
            // was attached to before loses its scroll and fling listeners first.
            final RecyclerView attachedList = snapHelper.recyclerView;
            if (attachedList != pictureList)
            {
                if (attachedList != null)
                {
                    attachedList.removeOnScrollListener(snapHelper.scrollListener);
                    snapHelper.recyclerView.setOnFlingListener(null);
                }
                snapHelper.recyclerView = pictureList;
                final RecyclerView.LayoutManager currentManager = pictureList.getLayoutManager();
                if (currentManager instanceof ViewPagerLayoutManager)
                {
                    if (snapHelper.recyclerView.getOnFlingListener() != null)
                    {
                        throw new IllegalStateException("An instance of OnFlingListener already set.");
                    }
                    snapHelper.recyclerView.addOnScrollListener(snapHelper.scrollListener);
                    snapHelper.recyclerView.setOnFlingListener(snapHelper);
                    // The helper gets a decelerating scroller and snaps once right after
                    // attaching.
                    snapHelper.scroller = new Scroller(snapHelper.recyclerView.getContext(), new DecelerateInterpolator());
                    final ViewPagerLayoutManager pagerManager = (ViewPagerLayoutManager) currentManager;
                    snapHelper.snapToCenter(pagerManager, pagerManager.p);
                }
            }

            // Deferred with post so the runnable runs on a later main-thread pass, after the new
            // adapter and layout manager are in place.
            pictureList.post(new ChallengeDetailScrollRunnable(activity));
        }

        /**
         * Empty marker type; onPostExecute expects the concrete ChallengeDetailAction.
         */
        public interface ResultCallback
        {
        }
    }

    /**
     * Bound to the main looper, so delayed runnables from showEmpty run on the UI thread whatever
     * thread creates the handler.
     */
    public static class MainThreadHandler extends Handler
    {
        public MainThreadHandler()
        {
            super(Looper.getMainLooper());
        }
    }
}
