/*
 * Non-cancelable, full-screen dialog that summarises the jigsaw group containing the picture named
 * by the "picture_id" argument. After the view is built, LoadPicsTask reads each piece's fill
 * progress from the drawing database off the main thread. It then sets the hint, shows the action
 * buttons and watermark only once every piece is done, and fills a two-column grid with either one
 * composed picture or one cell per piece. Clicks cover close, opening the first unfinished piece,
 * liking, permission-gated download and share through ImageSaveTask, and removing the watermark by
 * rewarded video. onDestroyView cancels all three tasks.
 */
package app.ui.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.ads.MainRewardedVideoActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.JigsawGroupItemInfo;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.permission.PermissionRequester;
import app.analytics2.AnalyticsManager;
import app.background.tasks.ImageSaveTask;
import app.asset.loader.ShareHelper;
import app.asset.loader.JigsawLoader;
import app.asset.loader.ItemClickController;
import app.cache.PicDrawInfoDao;
import app.model.Cover;
import app.network.api.TrackingManager;
import app.files.StoragePermissions;
import app.ui.adapter.JigsawPictureAdapter;
import app.prefs.AppUtils;

public class JigsawCompleteDialog extends BaseRewardVideoFragment implements View.OnClickListener,
    ShareDialogInstagram.ShareMethodListener {

    public View loadingContainer;
    public RecyclerView pictureRecycler;
    public View buttonContainer;
    public LottieAnimationView likeAnimation;
    public AppCompatTextView likeTitleView;
    public LottieAnimationView fullScreenLikeAnimation;
    public AppCompatTextView hintView;
    public View watermarkContainer;

    /**
     * Created and started in onCreateView and released in onDestroyView; it checks and requests
     * the storage permissions that download and share need.
     */
    public PermissionRequester permissionRequester;

    /**
     * Id from the "picture_id" argument. It may stay null or empty, in which case liking is
     * refused and reward tracking uses "none".
     */
    public String pictureId;

    /**
     * Group containing pictureId, or null when the id or context was missing or the lookup found
     * nothing. LoadPicsTask replaces its piece list with the pieces that had an id.
     */
    public JigsawGroupItemInfo jigsawGroup;

    /**
     * At most one download and one share task run at a time, because starting one cancels the
     * previous one; all three tasks are cancelled in onDestroyView.
     */
    public LoadPicsTask picsLoadTask;
    public ImageSaveTask downloadTask;
    public ImageSaveTask shareTask;

    /**
     * First piece, in load order, whose drawing is not finished. It is set at most once and is
     * opened by the next button, which otherwise closes the host.
     */
    public ColorFillInfo firstUnfinished;

    public static final Logger2 logger = Logger2.forClass(JigsawCompleteDialog.class);

    /**
     * Set when the rewarded video grants its reward and never cleared; it is passed to every later
     * download and share task.
     */
    public boolean watermarkRemoved;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView; this registration lets
        // onColorFillStartNextPictureEvent receive Cover events.
        EventBus.getDefault().register(this);
        AnalyticsManager.getInstance().trackEvent("jigsaw_show_complete_dialog", null);
        // Back and outside-touch dismissal are off; the back key instead goes to
        // JigsawCompleteBackKeyListener, which is installed in onViewCreated.
        setCancelable(false);
        permissionRequester = new PermissionRequester(getActivity(), paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.string.app_name);
        permissionRequester.start();
        return inflater.inflate(R.layout.dialog_fragment_jigsaw_complete, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = getContext();
        if (context != null) {
            Bundle args = getArguments();
            if (args != null) {
                // Arguments are read only while attached to a context. An empty id only logs a
                // warning and leaves jigsawGroup null.
                pictureId = args.getString("picture_id");
                if (TextUtils.isEmpty(pictureId)) {
                    logger.warn("initArguments ===> TextUtils.isEmpty(pictureId)", null);
                } else {
                    JigsawLoader manager = JigsawLoader.Holder.INSTANCE;
                    jigsawGroup = manager.findGroupByItemId(context, pictureId);
                }
            }
        }

        AppCompatImageView closeBtn = view.findViewById(R.id.iv_jigsaw_complete_close);
        hintView = view.findViewById(R.id.tv_jigsaw_complete_hint);
        pictureRecycler = view.findViewById(R.id.rv_jigsaw_complete_picture);
        AppCompatTextView nextBtn = view.findViewById(R.id.tv_jigsaw_complete_next);
        buttonContainer = view.findViewById(R.id.ll_jigsaw_complete_button_container);
        View likeBtn = view.findViewById(R.id.rl_jigsaw_complete_like_container);
        View downloadBtn = view.findViewById(R.id.ll_jigsaw_complete_download_container);
        View shareBtn = view.findViewById(R.id.ll_jigsaw_complete_share_container);
        likeAnimation = view.findViewById(R.id.iv_jigsaw_complete_like_like);
        likeTitleView = view.findViewById(R.id.tv_like_title);
        fullScreenLikeAnimation = view.findViewById(R.id.lav_jigsaw_complete_like_full_screen);
        loadingContainer = view.findViewById(R.id.fl_jigsaw_complete_loading_container);
        watermarkContainer = view.findViewById(R.id.rl_watermark_container);

        closeBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        likeBtn.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        watermarkContainer.setOnClickListener(this);

        // When the group is missing, the task gets an empty list, and the dialog ends with hidden
        // buttons, no hint and an empty grid.
        picsLoadTask = new LoadPicsTask(this, jigsawGroup == null || jigsawGroup.getPicItems() == null ? new ArrayList<>() : jigsawGroup.getPicItems());
        TaskExecutor.execute(picsLoadTask, new Void[0]);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(JigsawCompleteBackKeyListener.INSTANCE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The fullscreen flag is added to the dialog window before the superclass's own
                // onActivityCreated runs.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Stretches the dialog window to match its parent in both directions; nothing happens when
        // the dialog or its window is absent.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the bus, releases the permission requester and cancels the tasks. The
        // save tasks also have their listeners cleared, detaching this fragment's callbacks from
        // them.
        EventBus.getDefault().unregister(this);
        if (permissionRequester != null) {
            permissionRequester.release();
        }
        if (picsLoadTask != null) {
            picsLoadTask.cancel(true);
            picsLoadTask = null;
        }
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
            downloadTask = null;
        }
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
            shareTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.iv_jigsaw_complete_close) {
            // Close, and the next button when there is no next piece, both call finishActivity,
            // which only ends a ColorFillActivity host.
            finishActivity();
        } else if (id == R.id.tv_jigsaw_complete_next) {
            AnalyticsManager.getInstance().trackEvent("jigsaw_start_next_picture", null);

            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Opens the first unfinished piece only when one exists and the host is a
                // MainRewardedVideoActivity; otherwise the host is finished.
                if (firstUnfinished != null && activity instanceof MainRewardedVideoActivity) {
                    ItemClickController.getInstance().onItemClick((MainRewardedVideoActivity) activity, firstUnfinished, "jigsaw_complete");
                } else {
                    finishActivity();
                }
            }
        } else if (id == R.id.rl_jigsaw_complete_like_container) {
            if (likeAnimation != null) {
                // Liking needs a picture id and a context; without them the click only logs or
                // returns.
                if (TextUtils.isEmpty(pictureId)) {
                    logger.warn("handleLikePictureAction ===> TextUtils.isEmpty(mPictureId)", null);
                    return;
                }

                Context context = getContext();
                if (context == null) {
                    return;
                }

                // The selection flips first, and every later step reads the new state. Selected
                // plays the like animation once, plays the full-screen animation, uses the accent
                // color and reports "add". Unselected loops the unselected animation forever, uses
                // the primary color and reports "remove".
                likeAnimation.setSelected(!likeAnimation.isSelected());
                likeAnimation.cancelAnimation();
                likeAnimation.setAnimation(likeAnimation.isSelected() ? R.raw.lottie_like_selected : R.raw.lottie_like_unselected);
                likeAnimation.setRepeatCount(likeAnimation.isSelected() ? 0 : ValueAnimator.INFINITE);
                likeAnimation.playAnimation();

                if (fullScreenLikeAnimation != null) {
                    if (likeAnimation.isSelected()) {
                        fullScreenLikeAnimation.cancelAnimation();
                        fullScreenLikeAnimation.playAnimation();
                    }
                }

                if (likeTitleView != null) {
                    likeTitleView.setTextColor(ContextCompat.getColor(context, likeAnimation.isSelected() ? R.color.colorAccent : R.color.colorPrimary));
                }

                TrackingManager.getInstance(context).likePicture(likeAnimation.isSelected() ? "add" : "remove", pictureId);
                // The new like state is also stored through AppUtils for this picture id.
                AppUtils.setLiked(context, pictureId, likeAnimation.isSelected(), true);
            }
        } else if (id == R.id.ll_jigsaw_complete_download_container) {
            AnalyticsManager.getInstance().trackEvent("jigsaw_download_whole_picture", null);

            // Download checks the alternate storage permission list, while sharing in
            // onShareMethodSelected checks storagePermissions. Without permission, the request
            // result goes to ListRefreshCallback.
            if (permissionRequester.hasPermissions(StoragePermissions.storagePermissionsAlt)) {
                downloadPicture();
            } else {
                permissionRequester.requestPermissions(StoragePermissions.storagePermissionsAlt, new ListRefreshCallback(this));
            }
        } else if (id == R.id.ll_jigsaw_complete_share_container) {
            AnalyticsManager.getInstance().trackEvent("jigsaw_share_whole_picture", null);
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The tag lookup keeps a second share dialog from opening. This fragment is set as
                // its target with request code 1 and implements ShareMethodListener for the chosen
                // method.
                if (activity.getSupportFragmentManager().findFragmentByTag("ShareMethodDialogFragment") == null) {
                    ShareDialogInstagram dialog = new ShareDialogInstagram();
                    dialog.setTargetFragment(this, 1);
                    if (!dialog.isAdded()) {
                        dialog.show(getActivity(), "ShareMethodDialogFragment");
                    }
                }
            }
        } else if (id == R.id.rl_watermark_container) {
            AnalyticsManager.getInstance().trackEvent("finish_remove_watermark", null);
            // Tracking falls back to "none" when there is no picture id; onRewardGranted hides the
            // watermark once the reward is granted.
            String pid = TextUtils.isEmpty(pictureId) ? "none" : pictureId;
            TrackingManager.getInstance(getContext()).trackPaintViewRewardAds(pid, "challenge_finish_art", "paint");
            showRewardedVideo("challenge_finish_art");
        }
    }

    /**
     * Any Cover event posted on the default bus is delivered on the main thread and closes the
     * host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorFillStartNextPictureEvent(@NonNull Cover event) {
        finishActivity();
    }

    @Override
    public void onRewardGranted() {
        // The flag is set even when the watermark view is null, so later saves still receive it.
        watermarkRemoved = true;
        if (watermarkContainer != null) {
            watermarkContainer.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public String getPlacement() {
        // Placement name this fragment reports for its rewarded video.
        return "R_ColorFill";
    }

    @Override
    public void onRewardVideoReady() {
        //no op here
    }

    @Override
    public void onRewardVideoLoaded() {
        //no op here
    }

    @Override
    public void onShareMethodSelected(@NonNull String resolve) {
        // Called with the chosen share target. It shares at once when storage permissions are
        // held; otherwise ListDoneCallback gets the request result together with the target.
        if (permissionRequester.hasPermissions(StoragePermissions.storagePermissions)) {
            shareImage(resolve);
        } else {
            permissionRequester.requestPermissions(StoragePermissions.storagePermissions, new ListDoneCallback(this, resolve));
        }
    }

    /**
     * Closes the host only when it is a ColorFillActivity; any other host stays open.
     */
    public final void finishActivity() {
        Activity activity = getActivity();
        if (activity instanceof ColorFillActivity) {
            activity.finish();
        }
    }

    public final void downloadPicture() {
        AnalyticsManager.getInstance().trackEvent("ac_download", null);
        // Cancels any earlier download and detaches its listener, so only the newest download
        // reports to saveCallback.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
            downloadTask = null;
        }

        // Saves every piece currently in the group, or an empty list when the group or its list is
        // missing. The share target is null, the mode argument is 1 (sharing uses 0), and the
        // watermark flag is passed through.
        List<ColorFillInfo> infos = jigsawGroup == null ? new ArrayList<>() : (jigsawGroup.getPicItems() == null ? new ArrayList<>() : jigsawGroup.getPicItems());
        downloadTask = new ImageSaveTask(getActivity(), null, "", infos, 1, watermarkRemoved);
        downloadTask.listener = saveCallback;
        TaskExecutor.execute(downloadTask, new Void[0]);
    }

    public final void shareImage(String resolveInfoName) {
        AnalyticsManager.getInstance().trackEvent("ac_share", AnalyticsManager.EventParams.commonParams(resolveInfoName));
        // Same replacement rule as downloadPicture: an older share is cancelled and detached
        // before a new one starts.
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
            shareTask = null;
        }


        List<ColorFillInfo> infos = jigsawGroup == null ? new ArrayList<>() : (jigsawGroup.getPicItems() == null ? new ArrayList<>() : jigsawGroup.getPicItems());
        // Carries the chosen share target and mode 0; when saving ends, shareCallback passes the
        // file to ShareHelper.
        shareTask = new ImageSaveTask(getActivity(), resolveInfoName, "", infos, 0, watermarkRemoved);
        shareTask.listener = shareCallback;
        TaskExecutor.execute(shareTask, new Void[0]);
    }

    /**
     * Loads fill progress for the pieces in the background and builds the dialog's grid
     * afterwards. It holds the dialog weakly, so a discarded dialog is not kept alive by the task.
     */
    public static class LoadPicsTask extends AsyncTask<Void, Void, List<ColorFillResult>> {

        public final WeakReference<JigsawCompleteDialog> activityRef;
        public final List<ColorFillInfo> picInfos;

        public LoadPicsTask(@NonNull JigsawCompleteDialog dialog, @NonNull List<ColorFillInfo> picInfos) {
            activityRef = new WeakReference<>(dialog);
            this.picInfos = picInfos;
        }

        @Override
        public List<ColorFillResult> doInBackground(Void... voids) {
            // Without a live dialog or its context there is nothing to query, and null is
            // returned.
            if (activityRef != null && activityRef.get() != null) {
                Context context = activityRef.get().getContext();
                if (context != null) {
                    List<ColorFillResult> list = new ArrayList<>();
                    PicDrawInfoDao dao = new PicDrawInfoDao(context);
                    for (ColorFillInfo info : picInfos) {
                        // Pieces that are null or have no id are dropped. For the rest, the stored
                        // drawing found by source id sets the piece's painted point count and
                        // total seed count in place, both 0 when no drawing exists. A piece counts
                        // as finished only when a drawing exists and reports its fill finished.
                        if (info != null && !TextUtils.isEmpty(info.getId())) {
                            PicDrawInfo draw = dao.findBySourceId(info.getId());
                            info.setCurrentCount(draw == null ? 0 : draw.getPointList().size());
                            info.setTotalCount(draw == null ? 0 : draw.getTotalSeedCount());
                            list.add(new ColorFillResult(info, draw != null && draw.isFillFinished()));
                        }
                    }
                    return list;
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the loading overlay before the background work; onPostExecute hides it again.
            if (activityRef != null && activityRef.get() != null) {
                View container = activityRef.get().loadingContainer;
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPostExecute(List<ColorFillResult> itemList) {
            super.onPostExecute(itemList);
            if (activityRef.get() != null) {
                JigsawCompleteDialog fragment = activityRef.get();
                if (fragment.loadingContainer != null) {
                    fragment.loadingContainer.setVisibility(View.GONE);
                }

                // Results keep the load order. infos collects their pieces, finishedCount counts
                // the finished ones, and firstUnfinished takes the first unfinished piece only if
                // it was still unset.
                List<ColorFillInfo> infos = new ArrayList<>();

                int finishedCount = 0;
                for (ColorFillResult res : itemList) {
                    if (res == null) {
                        continue;
                    }

                    infos.add(res.picInfo);
                    if (res.finished) {
                        finishedCount++;
                    } else if (fragment.firstUnfinished == null) {
                        fragment.firstUnfinished = res.picInfo;
                    }
                }

                if (fragment.jigsawGroup != null) {
                    // The group's list is replaced by the filtered pieces, so later downloads and
                    // shares use only pieces that had an id.
                    fragment.jigsawGroup.setPicItems(infos);
                }

                // The jigsaw is finished when finishedCount reaches the group's picture count: 4
                // of 4 is finished, 3 of 4 is not, and without a group it is never finished.
                boolean isJigsawFinished = fragment.jigsawGroup != null && finishedCount >= fragment.jigsawGroup.getJigsawPicCount();
                if (fragment.buttonContainer != null) {
                    fragment.buttonContainer.setVisibility(isJigsawFinished ? View.VISIBLE : View.GONE);
                }
                if (fragment.watermarkContainer != null) {
                    fragment.watermarkContainer.setVisibility(isJigsawFinished ? View.VISIBLE : View.GONE);
                }

                if (fragment.hintView != null) {
                    if (fragment.jigsawGroup != null) {
                        Context context = fragment.getContext();
                        if (context != null) {
                            if (fragment.getArguments() != null) {
                                // A finished group shows the whole-puzzle text. Otherwise the
                                // progress, for example "3/4", is formatted into the hint string.
                                if (finishedCount >= fragment.jigsawGroup.getJigsawPicCount()) {
                                    fragment.hintView.setText(R.string.hint_whole_puzzle_completed);
                                } else {
                                    String str = "0/0";
                                    if (fragment.jigsawGroup == null) {
                                        str = "0/0";
                                    } else {
                                        str = String.valueOf(finishedCount) + "/" + String.valueOf(fragment.jigsawGroup.getJigsawPicCount());
                                    }
                                    String content = fragment.getString(R.string.fill_complete_jigsaw, str);
                                    SpannableString string = new SpannableString(content);
                                    // Only the first occurrence of the progress text is colored;
                                    // if the formatted string does not contain it, no span is
                                    // added.
                                    int index = content.indexOf(str);
                                    if (index != -1) {
                                        string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), index, index + str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                    }
                                    fragment.hintView.setText(string);
                                }
                            }
                        }
                    }
                }

                if (fragment.pictureRecycler != null) {
                    fragment.pictureRecycler.setVisibility(View.VISIBLE);
                    Context context = fragment.getContext();
                    if (context != null) {
                        List<JigsawPictureAdapter.JigsawItem> adapterItems = new ArrayList<>();

                        if (isJigsawFinished) {
                            Context context2 = fragment.getContext();
                            if (context2 != null) {
                                if (fragment.jigsawGroup != null) {
                                    Bitmap jigsawBmp = null;
                                    List<ColorFillInfo> items = fragment.jigsawGroup.getPicItems();
                                    JigsawLoader manager = JigsawLoader.Holder.INSTANCE;
                                    if (items == null) {
                                        items = new ArrayList<>();
                                    }

                                    // several pictures are laid out two per row, a single one fills the whole width
                                    boolean isSmallPic = items.size() > 1;
                                    // Tiles are 512 pixels wide when there are several pieces and
                                    // 1024 for a single one; the same value is passed to
                                    // loadBitmap.
                                    float itemW = isSmallPic ? 512.0F : 1024.0F;

                                    if (isSmallPic) {
                                        // The canvas is 1024 wide and one tile high per pair of
                                        // pieces, rounded up: 3 pieces give (3+1)/2 = 2 rows, so
                                        // the canvas is 1024 high.
                                        jigsawBmp = Bitmap.createBitmap(1024, (int) (((items.size() + 1) / 2) * itemW), Bitmap.Config.ARGB_8888);
                                        Canvas canvas = new Canvas(jigsawBmp);
                                        for (int j = 0; j < items.size(); j++) {
                                            ColorFillInfo info = items.get(j);
                                            if (info != null && !TextUtils.isEmpty(info.getId())) {
                                                Bitmap bitmap = manager.loadBitmap(context2, itemW, info.getType(), info.getId());
                                                if (bitmap != null) {
                                                    // Piece j goes to column j % 2 and row j / 2, so
                                                    // piece 2 lands at x 0, y 512. Each source bitmap is
                                                    // recycled once drawn, and a piece without an id or
                                                    // bitmap leaves its tile blank.
                                                    canvas.drawBitmap(bitmap, (j % 2) * itemW, ((int) ((j * 1f) / 2)) * itemW, null);
                                                    bitmap.recycle();
                                                }
                                            }
                                        }
                                    } else if (items.size() != 0) {
                                        // A single piece is loaded at 1024 and copied into a new
                                        // ARGB_8888 bitmap of the same size before the source is
                                        // recycled; an empty list produces no picture.
                                        ColorFillInfo info = items.get(0);
                                        if (info != null) {
                                            Bitmap bitmap = manager.loadBitmap(context2, itemW, info.getType(), info.getId());
                                            jigsawBmp = bitmap;
                                            if (bitmap != null) {
                                                jigsawBmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                                new Canvas(jigsawBmp).drawBitmap(bitmap, 0, 0, null);
                                                bitmap.recycle();
                                            }
                                        }
                                    }

                                    // Only a picture that was actually produced becomes a grid
                                    // item, so a failed load leaves the grid empty.
                                    if (jigsawBmp != null) {
                                        adapterItems.add(new JigsawPictureAdapter.BitmapJigsawItem(jigsawBmp));
                                    }
                                }
                            }
                        } else {
                            // Before the jigsaw is finished, each result becomes its own cell
                            // carrying its finished flag.
                            for (ColorFillResult res : itemList) {
                                if (res == null) {
                                    continue;
                                }
                                adapterItems.add(new JigsawPictureAdapter.ColorFillJigsawItem(res.picInfo, res.finished));
                            }
                        }

                        // Two columns. PicSpanSizeLookup gets the same list as the adapter so
                        // positions match, giving view type 0 one column and any other type the
                        // full row.
                        GridLayoutManager manager = new GridLayoutManager(context, 2);
                        fragment.pictureRecycler.setLayoutManager(manager);
                        manager.setSpanSizeLookup(new PicSpanSizeLookup(fragment, adapterItems));
                        fragment.pictureRecycler.setAdapter(new JigsawPictureAdapter(adapterItems, new GridItemCallback(fragment)));
                    }
                }
            }
        }
    }

    /**
     * Pairs a piece with whether its stored drawing is finished; this is passed from the
     * background step to onPostExecute.
     */
    public static class ColorFillResult {
        public final ColorFillInfo picInfo;
        public final boolean finished;

        public ColorFillResult(@NonNull ColorFillInfo picInfo, boolean finished) {
            this.picInfo = picInfo;
            this.finished = finished;
        }
    }

    /**
     * Ignores the start of saving. When saving is done, it shows a long custom toast with 42dp by
     * 17dp padding and white 14sp text, but only while attached to an activity and when the
     * message is not empty; the saved path is not used.
     */
    public final ImageSaveTask.SaveListener saveCallback = new ImageSaveTask.SaveListener() {

        @Override
        public void onSaveStarted() {

        }

        @Override
        public void onSaveFinished(String filePath, String resolveInfoName) {
            Activity activity = getActivity();
            if (activity != null) {
                String msg = JigsawCompleteDialog.this.getString(R.string.toast_download_colored_pic_finish);
                if (!TextUtils.isEmpty(msg)) {
                    AppCompatTextView toastTextView = new AppCompatTextView(activity);
                    toastTextView.setBackgroundResource(R.drawable.shape_toast_bg);
                    int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, activity.getResources().getDisplayMetrics());
                    int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, activity.getResources().getDisplayMetrics());
                    toastTextView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    toastTextView.setTextColor(Color.WHITE);
                    toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    toastTextView.setText(msg);

                    Toast toast = new Toast(activity);
                    toast.setView(toastTextView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        }
    };

    /**
     * Hands the saved file and the chosen target to ShareHelper with an image MIME type; the start
     * of saving is ignored.
     */
    public final ImageSaveTask.SaveListener shareCallback = new ImageSaveTask.SaveListener() {

        @Override
        public void onSaveStarted() {

        }

        @Override
        public void onSaveFinished(String filePath, String resolveInfoName) {
            ShareHelper.Holder.INSTANCE.share(getActivity(), filePath, resolveInfoName, "image/*");
        }
    };
}
