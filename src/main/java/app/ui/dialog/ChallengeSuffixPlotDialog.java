/*
 * Full-screen dialog shown for a finished challenge picture, with its title and description, and
 * buttons to like, download, share, continue coloring, delete, or remove the watermark through a
 * reward video. Arguments packed by newInstance are read into fields in onViewCreated, and the
 * click handlers and share callbacks depend on those fields. Sharing takes two steps: a
 * content-type dialog calls onShareContentTypeSelected, then a method dialog calls
 * onShareMethodSelected. For video with no cached file, an SvgLoadTask reloads the fill records,
 * svgLoadListener redraws pictureView and prepares a VideoEncoder, and scheduleFillReplay posts
 * frames through DelayHandler. Download and image share each run an ImageSaveTask after the
 * storage permission check, and a new task replaces any earlier one.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.LocalChallengeSessionInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics2.AnalyticsManager;
import app.asset.loader.ChallengeRepository;
import app.asset.loader.ShareHelper;
import app.background.tasks.ImageSaveTask;
import app.background.tasks.SvgLoadTask;
import app.prefs.AppUtils;
import app.prefs.image.GlideRequestManager;
import app.prefs.image.ImageRequestBuilder;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.permission.PermissionRequester;
import app.files.CacheFiles;
import app.files.StoragePermissions;
import app.model.Badge;
import app.network.api.TrackingManager;
import app.video.VideoEncoder;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Implements both share-dialog callback interfaces because ShareDialog and ShareDialogInstagram
 * are shown with this fragment as their target.
 */
public final class ChallengeSuffixPlotDialog extends BaseRewardVideoFragment implements View.OnClickListener,
        ShareDialogInstagram.ShareMethodListener, ShareDialog.ShareContentTypeListener {
    public static final Logger2 logger = Logger2.forClass(ChallengeSuffixPlotDialog.class);
    /**
     * Stays -1 until the arguments are read. Value 0 hides the delete button, and 1 swaps the
     * button row for the progress container; any other value shows the buttons and the delete
     * button.
     */
    public int sourceFrom = -1;
    public ColorFillInfo colorFillInfo;
    public String title;
    public String description;

    public ImageSaveTask downloadTask;
    public ImageSaveTask shareTask;
    public SvgLoadTask generateVideoTask;
    public PermissionRequester permissionRequester;

    public ZoomImageView pictureView;
    public AppCompatImageView likeButton;
    public LottieAnimationView likeAnimation;
    public View watermarkContainer;
    /**
     * Set only by onRewardGranted and never cleared here. Each ImageSaveTask created afterwards
     * receives it, so saves and shares made after the reward carry the new value.
     */
    public boolean watermarkHidden;
    /**
     * Stays -1 until a content type is chosen and is reset to -1 on each share click. Value 0
     * selects the video path; any other value takes the image path.
     */
    public int shareContentType = -1;
    public View videoContainer;
    public ProgressBar videoProgress;

    /**
     * The argument keys written here must match the ones onViewCreated reads back.
     */
    @NonNull
    public static ChallengeSuffixPlotDialog newInstance(
            int from,
            @NonNull ColorFillInfo colorFillInfo,
            @Nullable ColorFillInfo nextFillInfo,
            @NonNull String title,
            @NonNull String description) {
        ChallengeSuffixPlotDialog fragment = new ChallengeSuffixPlotDialog();
        Bundle args = new Bundle();
        args.putInt("source_from", from);
        args.putParcelable("current_color_fill_info", colorFillInfo);
        args.putParcelable("next_color_fill_info", null);
        args.putString("title", title);
        args.putString("description", description);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The requester is built here because it needs the hosting activity. It is registered
        // before the view is returned and unregistered in onDestroyView, so each register has a
        // matching unregister.
        permissionRequester = new PermissionRequester(getActivity(), R.string.app_name);
        permissionRequester.register();
        return inflater.inflate(R.layout.dialog_fragment_challenge_suffix_plot, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (permissionRequester != null) {
            permissionRequester.unregister();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // FLAG_FULLSCREEN hides the status bar over the dialog's window.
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
        // Dialog windows wrap their content by default. Setting MATCH_PARENT in both directions
        // after super.onStart makes the dialog fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If there are no arguments, the fields keep their defaults: sourceFrom is -1 and
        // colorFillInfo is null. The handlers below check for those values.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sourceFrom = arguments.getInt("source_from", -1);
            colorFillInfo = arguments.getParcelable("current_color_fill_info");
            title = arguments.getString("title");
            description = arguments.getString("description");
        }
        AppCompatImageView closeButton = view.findViewById(R.id.iv_challenge_suffix_plot_close);
        pictureView = view.findViewById(R.id.iv_challenge_suffix_plot_picture);
        AppCompatTextView titleTextView = view.findViewById(R.id.tv_challenge_suffix_plot_title);
        AppCompatTextView descriptionTextView = view.findViewById(R.id.tv_challenge_suffix_plot_description);
        likeButton = view.findViewById(R.id.iv_challenge_suffix_plot_like);
        AppCompatImageView downloadButton = view.findViewById(R.id.iv_challenge_suffix_plot_download);
        AppCompatImageView shareBtn = view.findViewById(R.id.iv_challenge_suffix_plot_share);
        AppCompatImageView deleteBtn = view.findViewById(R.id.iv_challenge_suffix_plot_delete);
        AppCompatImageView progressDeleteBtn = view.findViewById(R.id.iv_challenge_suffix_plot_progress_delete);
        AppCompatTextView continueBtn = view.findViewById(R.id.tv_challenge_suffix_plot_continue);
        watermarkContainer = view.findViewById(R.id.rl_challenge_suffix_plot_watermark_container);
        likeAnimation = view.findViewById(R.id.lav_challenge_suffix_plot_like_full_screen);
        View buttonsLayout = view.findViewById(R.id.ll_challenge_suffix_plot_button_container);
        View progressContainer = view.findViewById(R.id.rl_challenge_suffix_plot_progress_container);
        videoContainer = view.findViewById(R.id.ll_generate_video_container);
        videoProgress = view.findViewById(R.id.pb_generate_video_progress);
        // Only the close button uses a separate listener class; every other button goes through
        // this fragment's onClick.
        closeButton.setOnClickListener(new ChallengeSuffixPlotCloseClickListener(this));

        Context context = getContext();
        if (context != null) {
            // Zooming and panning are disabled so the picture stays a fixed preview.
            pictureView.setZoomable(false);
            pictureView.setTranslatable(false);
            // Prefer the locally colored picture, otherwise load the draft from its url
            if (colorFillInfo == null) {
                logger.error("showPicture ===> mColorFillInfo == null", null);
            } else {
                File pictureFile = CacheFiles.getColoredPictureFile(context, colorFillInfo.getId());
                // A locally colored file is loaded with no memory or disk caching, so each display
                // reads the file as it is now. Without that file, the draft URL is loaded with the
                // same placeholder.
                if (pictureFile.exists()) {
                    com.bumptech.glide.RequestBuilder requestBuilder = ((GlideRequestManager) com.bumptech.glide.Glide.with(context)).asDrawable();
                    requestBuilder.load(pictureFile);
                    ((ImageRequestBuilder) requestBuilder).placeholder(R.drawable.ic_vector_loading).skipMemoryCache(true)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(pictureView);
                } else {
                    ((GlideRequestManager) com.bumptech.glide.Glide.with(context)).load(colorFillInfo.getUrlDraft())
                            .placeholder(R.drawable.ic_vector_loading).into(pictureView);
                }
            }
            titleTextView.setText(title);
            descriptionTextView.setText(description);
            // With no picture info, the like state is looked up under an empty id.
            boolean isLiked = AppUtils.isPictureLiked(context, colorFillInfo == null ? "" : colorFillInfo.getId());
            likeButton.setSelected(isLiked);
            likeButton.setOnClickListener(this);
            downloadButton.setOnClickListener(this);
            shareBtn.setOnClickListener(this);
            // Value 0 hides the delete button. Any other value shows it and wires it to onClick.
            if (sourceFrom == 0) {
                deleteBtn.setVisibility(View.GONE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(this);
            }
            progressDeleteBtn.setOnClickListener(this);
            continueBtn.setOnClickListener(this);
            watermarkContainer.setOnClickListener(this);

            // The progress container replaces the button row only when sourceFrom is 1. The row is
            // INVISIBLE rather than GONE, so it keeps its layout space.
            if (1 == sourceFrom) {
                buttonsLayout.setVisibility(View.INVISIBLE);
                progressContainer.setVisibility(View.VISIBLE);
            } else {
                buttonsLayout.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.GONE);
            }
        }

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The back key goes through ChallengeSuffixPlotBackKeyListener, which is attached only
            // when a dialog exists.
            dialog.setOnKeyListener(new ChallengeSuffixPlotBackKeyListener(this));
        }
    }


    /**
     * Reward-video readiness and load hooks need no action here; only onRewardGranted changes
     * state.
     */
    @Override
    public void onRewardVideoReady() {
    }

    @Override
    public void onRewardVideoLoaded() {
    }

    @NonNull
    @Override
    public String getPlacement() {
        return "R_ColorFill";
    }

    @Override
    public void onRewardGranted() {
        // Sets the flag before touching the view, so the flag still changes if the view is already
        // gone.
        watermarkHidden = true;
        if (watermarkContainer != null) {
            watermarkContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareMethodSelected(@NonNull String method) {
        // The video branch shares the cached video path directly, with no storage permission
        // check. The image branch needs storage permission, and on denial the chosen method is
        // handed to DeferredNameListener together with this fragment.
        if (shareContentType == 0) {
            File file = getShareVideoFile();
            if (file == null) {
                logger.error("share ===> videoFile == null", null);
                return;
            }

            ShareHelper.Holder.INSTANCE.share(getActivity(), method, file.getAbsolutePath(),
                    shareContentType == 0 ? "video/*" : "image/*");
        } else {
            if (permissionRequester.hasPermissions(StoragePermissions.storagePermissions)) {
                startShareTask(method);
            } else {
                permissionRequester.requestPermissions(StoragePermissions.storagePermissions, new DeferredNameListener(this, method));
            }
        }
    }

    /**
     * Posts the replay step for the fill record at the given index.
     */
    public final void scheduleFillReplay(@NonNull final List<Area> areas, final int frame,
                                         @NonNull final VideoEncoder encoder) {
        // The record count is taken once and passed to the runnable together with the current
        // frame index. For example, 250 records starting at frame 0 post a VideoFrameRunnable with
        // frame 0 and count 250 after 10 ms. The handler is created lazily on first use.
        final int frameCount = areas.size();
        if (handler == null) {
            handler = new DelayHandler();
        }
        handler.postDelayed(new VideoFrameRunnable(this, areas, frame, encoder, frameCount), 10L);
    }

    @Nullable
    public final File getShareVideoFile() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        // Returns null when the fragment is detached or the picture has no id. Otherwise it
        // returns the export path (flag false), which may not exist yet, so callers check
        // exists().
        if (colorFillInfo == null || TextUtils.isEmpty(colorFillInfo.getId())) {
            logger.error("share ===> mColorFillInfo == null || TextUtils.isEmpty(mColorFillInfo.getId())", null);
            return null;
        }
        return CacheFiles.getGeneratedVideoFile(context, colorFillInfo.getId(), false);
    }

    @Override
    public void onShareContentTypeSelected(int type) {
        // Stored before branching so that onShareMethodSelected and svgLoadListener later know
        // which content type was chosen.
        shareContentType = type;
        if (type == 0) {
            File videoFile = getShareVideoFile();
            if (videoFile == null) {
                Context context = getContext();
                if (context != null) {
                    AppUtils.showToast(context, getString(R.string.data_exception));
                }
                logger.error("onSelectShareContentType ===> file == null", null);
                return;
            }
            // An existing video goes straight to the method dialog. Otherwise the fill records are
            // reloaded to encode a new video.
            if (videoFile.exists()) {
                showShareMethodDialog();
            } else {
                if (getActivity() == null) {
                    return;
                }
                // Filled areas are cleared first so the replay starts from an uncolored picture.
                pictureView.clearFilledAreas();
                // The task gets the application context rather than the activity.
                final Context context = getActivity().getApplicationContext();
                String picId = colorFillInfo.getId();
                int type1 = colorFillInfo.getType();
                // Any earlier task is cancelled and its listener detached, so its results cannot
                // reach this fragment after it is replaced.
                if (generateVideoTask != null) {
                    generateVideoTask.cancel(true);
                    generateVideoTask.listener = null;
                    generateVideoTask = null;
                }
                generateVideoTask = new SvgLoadTask(context, picId, type1);
                generateVideoTask.listener = svgLoadListener;
                TaskExecutor.execute(generateVideoTask, new String[0]);
            }
        } else {
            showShareMethodDialog();
        }
    }

    /**
     * Receives the SvgLoadTask results. It rebuilds pictureView from the loaded drawables and
     * areas, then starts video encoding when a video share is pending.
     */
    public final SvgLoadTask.SvgLoadListener svgLoadListener = new SvgLoadTask.SvgLoadListener() {
        @Override
        public void onLoadStarted() {
        }

        @Override
        public void onLoadFinished(boolean isColorFull, SvgDrawableInfo svgInfo,
                                   BitmapDrawable pngDrawable, ColorFillData fillInfo,
                                   CopyOnWriteArrayList<Area> fillRecords,
                                   int svgTargetW, int svgTargetH) {
            pictureView.setSourceType(colorFillInfo.getType());
            // Each color index contributes its areas to the view, and the recorded fill order is
            // then added as filledAreas.
            for (ColorFillIndex colorItem : fillInfo.getColorIndexItemList()) {
                List<Area> areas = colorItem.getAreaList();
                pictureView.addAreas(areas);
            }
            pictureView.filledAreas.addAll(fillRecords);
            pictureView.invalidate();
            // For type 1, the PNG is layered under the SVG drawable. The PNG matrix is the ratio
            // of their intrinsic widths; for example, a 2160 px PNG over a 1080 px SVG gives 2.0.
            if (colorFillInfo.getType() == 1) {
                Drawable[] drawables = {
                        pngDrawable,
                        svgInfo.getDrawable()
                };
                LayerDrawable drawable = new LayerDrawable(drawables);
                pictureView.setPngMatrix(1.0f * drawables[0].getIntrinsicWidth() / drawables[1].getIntrinsicWidth());
                pictureView.setImageDrawable(drawable);
            } else {
                pictureView.setImageDrawable(svgInfo.getDrawable());
            }


            // Video encoding starts only when there are fill records and the chosen type is video.
            // In every other case the listener only redraws the picture.
            if (fillRecords != null && fillRecords.size() > 0) {
                logger.error("finish show dialog count ===> " + fillRecords.size(), null);
                if (shareContentType == 0) {
                    Context context = getContext();
                    if (context == null) {
                        return;
                    }
                    if (fillRecords.isEmpty()) {
                        logger.warn("generateVideoWhenReplay ===> fillRecord.isEmpty()");
                        return;
                    }
                    if (colorFillInfo == null || TextUtils.isEmpty(colorFillInfo.getId())) {
                        logger.error("generateVideoWhenReplay ===> mColorFillInfo == null || TextUtils.isEmpty(mColorFillInfo.getId())", null);
                        return;
                    }
                    logger.debug("generateVideoWhenReplay ===> fill record size = " + fillRecords.size());
                    // The export path (false) is the finished video, and the temp path (true) is
                    // where the encoder writes.
                    File videoExportFile = CacheFiles.getGeneratedVideoFile(context, colorFillInfo.getId(), false);
                    File videoTempFile = CacheFiles.getGeneratedVideoFile(context, colorFillInfo.getId(), true);
                    if (videoExportFile == null) {
                        logger.error("generateVideoWhenReplay ===> videoFile == null", null);
                        return;
                    } else if (videoExportFile.exists()) {
                        logger.warn("generateVideoWhenReplay ===> videoFile.exists()");
                        showShareMethodDialog();
                        return;
                    } else if (videoTempFile == null) {
                        logger.error("generateVideoWhenReplay ===> tempFile == null", null);
                        return;
                    } else if (videoTempFile.exists() && !videoTempFile.delete()) {
                        logger.error("generateVideoWhenReplay ===> tempFile.delete() error", null);
                        AppUtils.showToast(context, getString(R.string.data_exception));
                        return;
                    }
                    // Shows the progress overlay and keeps the screen on while frames are encoded.
                    if (videoContainer != null) {
                        videoContainer.setVisibility(View.VISIBLE);
                        videoContainer.setKeepScreenOn(true);
                    }
                    if (videoProgress != null) {
                        // The progress bar maximum equals the number of fill records; for example,
                        // 250 records give a maximum of 250.
                        videoProgress.setMax(fillRecords.size());
                    }
                    String videoTempFilePath = videoTempFile.getAbsolutePath();
                    VideoEncoder encoder = new VideoEncoder();
                    // The encoder is prepared for a 1080 by 1080 output in the temp file before
                    // the first frame is scheduled.
                    encoder.prepare(videoTempFilePath, 1080, 1080);
                    scheduleFillReplay(fillRecords, 0, encoder);
                }
            }
        }

        @Override
        public void onLoadFailed() {

        }
    };

    /**
     * Downloads the finished picture. The task differs from the share task by a null name and mode
     * 1 instead of 0, and it also carries the current watermark flag.
     */
    public final void savePicture() {
        if (colorFillInfo == null) {
            logger.error("savePicEvent ===> mCurrentColorFillInfo == null", null);
            return;
        }
        AnalyticsManager.getInstance().trackEvent("ac_download", null);
        // Any running download is cancelled and its listener detached before the new task is
        // created.
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
        }
        downloadTask = new ImageSaveTask(getActivity(), null, colorFillInfo.getId(),
                colorFillInfo.getType(), 1, watermarkHidden);
        downloadTask.listener = new ImageSaveTask.SaveListener() {
            @Override
            public void onSaveStarted() {
            }

            @Override
            public void onSaveFinished(String picId, String path) {
                // The activity can be null once the fragment is detached; in that case no toast is
                // shown.
                final Context context = getActivity();
                if (context == null) {
                    return;
                }
                String toastText = getString(R.string.toast_download_colored_pic_finish);
                if (!TextUtils.isEmpty(toastText)) {
                    Toast toast = new Toast(context);
                    AppCompatTextView textView = new AppCompatTextView(context);
                    textView.setBackgroundResource(R.drawable.shape_toast_bg);
                    // Padding is converted from dp to pixels. At density 3.0, the 42 dp side
                    // padding becomes 126 px and the 17 dp vertical padding becomes 51 px.
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
                    int paddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, context.getResources().getDisplayMetrics());
                    textView.setPadding(padding, paddingVertical, padding, paddingVertical);
                    textView.setTextColor(0xFFFFFFFF);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setText(toastText);
                    toast.setView(textView);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        };
        TaskExecutor.execute(downloadTask, new Void[0]);
    }

    /**
     * The share method name goes into ImageSaveTask and comes back as the method argument of
     * onSaveFinished.
     */
    public final void startShareTask(String taskName) {
        if (colorFillInfo == null) {
            logger.error("shareEvent ===> mCurrentColorFillInfo == null", null);
            return;
        }
        AnalyticsManager.getInstance().trackEvent("ac_share", AnalyticsManager.EventParams.commonParams(taskName));
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
        }
        shareTask = new ImageSaveTask(getActivity(), taskName, colorFillInfo.getId(),
                colorFillInfo.getType(), 0, watermarkHidden);
        shareTask.listener = new ImageSaveTask.SaveListener() {
            @Override
            public void onSaveStarted() {
            }

            @Override
            public void onSaveFinished(String method, String path) {
                // When this runs from onShareMethodSelected, shareContentType is not 0, so the
                // ternary picks the image MIME type.
                ShareHelper.Holder.INSTANCE.share(getActivity(), method, path,
                        shareContentType == 0 ? "video/*" : "image/*");
            }
        };
        TaskExecutor.execute(shareTask, new Void[0]);
    }

    /**
     * show share dialog
     */
    public final void showShareMethodDialog() {
        FragmentActivity activity = getActivity();
        if (null == activity) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag lookup stops a second method dialog from opening, for example after a double
        // tap.
        if (fragmentManager.findFragmentByTag("ShareMethodDialogFragment") != null) {
            return;
        }
        ShareDialogInstagram fragment = new ShareDialogInstagram();
        // Request code 1 marks this fragment as the method dialog's target. The content-type
        // dialog uses request code 2.
        fragment.setTargetFragment(this, 1);
        if (!fragment.isAdded()) {
            fragment.showSafely(getActivity(), "ShareMethodDialogFragment");
        }
    }

    /**
     * @param view v
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            // The selection is toggled first, so the animation, the tracking call and the saved
            // like state all read the new state. The animation restarts only when the picture
            // becomes liked.
            case R.id.iv_challenge_suffix_plot_like:
                if (colorFillInfo == null) {
                    logger.error("handleLikePictureAction ===> mCurrentColorFillInfo == null", null);
                } else {
                    Context context = getContext();
                    if (context != null && likeButton != null) {
                        likeButton.setSelected(!likeButton.isSelected());
                        if (likeAnimation != null && likeButton.isSelected()) {
                            likeAnimation.cancelAnimation();
                            likeAnimation.playAnimation();
                        }
                        TrackingManager.getInstance(context).likePicture(likeButton.isSelected() ? "add" : "remove",
                                colorFillInfo.getId());
                        AppUtils.setPictureLiked(context, colorFillInfo.getId(),
                                likeButton.isSelected(), true);
                    }
                }
                break;
            case R.id.iv_challenge_suffix_plot_download:
                // Download checks storagePermissionsAlt, a different permission set from the
                // storagePermissions used for image sharing.
                if (permissionRequester.hasPermissions(
                        StoragePermissions.storagePermissionsAlt)) {
                    savePicture();
                } else {
                    permissionRequester.requestPermissions(StoragePermissions.storagePermissionsAlt,
                            new ArtShowRefreshListener(this));
                }
                break;
            case R.id.iv_challenge_suffix_plot_share:
                // Resets the content type so that a stale choice cannot steer the next share.
                shareContentType = -1;
                FragmentActivity activity = getActivity();
                if (null == activity) {
                    return;
                }
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager.findFragmentByTag("ShareContentTypeDialogFragment") != null) {
                    return;
                }
                ShareDialog fragment = new ShareDialog();
                fragment.setTargetFragment(this, 2);
                if (!fragment.isAdded()) {
                    fragment.showSafely(getActivity(), "ShareContentTypeDialogFragment");
                }
                break;
            case R.id.tv_challenge_suffix_plot_continue:
                FragmentActivity challengeDetailActivity = getActivity();
                if (challengeDetailActivity == null) {
                    return;
                }
                if (colorFillInfo == null) {
                    return;
                }
                // Opens the coloring screen for the same picture and then dismisses this dialog.
                ColorFillActivity.launch(challengeDetailActivity, colorFillInfo, false, "challenge");
                dismissAllowingStateLoss();
                break;
            // Both delete buttons mark the picture's challenge session as hidden, and a missing
            // session is ignored. The Badge event and the dismissal happen even when there is no
            // context or picture info.
            case R.id.iv_challenge_suffix_plot_delete:
            case R.id.iv_challenge_suffix_plot_progress_delete:
                //delete
                Context deleteCtx = getContext();
                if (deleteCtx != null && colorFillInfo != null) {
                    ChallengeRepository.Holder.INSTANCE.updateSessionByPicId(deleteCtx, colorFillInfo.getId(), new ChallengeRepository.SessionUpdater() {
                        @Override
                        public void onMissing() {

                        }

                        @NonNull
                        @Override
                        public LocalChallengeSessionInfo apply(@NonNull LocalChallengeSessionInfo session) {
                            session.setHasHidden(true);
                            return session;
                        }
                    });
                }
                org.greenrobot.eventbus.EventBus.getDefault().post(new Badge());
                dismissAllowingStateLoss();
                break;
            case R.id.rl_challenge_suffix_plot_watermark_container:
                // Uses "none" as the picture id when there is no picture info. If the reward video
                // is granted, onRewardGranted hides the watermark.
                AnalyticsManager.getInstance().trackEvent("finish_remove_watermark", null);

                String picId = colorFillInfo != null ? colorFillInfo.getId() : "none";
                String source = "challenge_finish_art";
                TrackingManager.getInstance(getContext()).trackPaintViewRewardAds(picId, source, "paint");
                showRewardVideo(source);
                break;
        }
    }


    /**
     * Created lazily in scheduleFillReplay and shared by every frame it posts.
     */
    public DelayHandler handler;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, which
     * is the thread calling scheduleFillReplay.
     */
    public static class DelayHandler extends Handler {
        private DelayHandler() {
        }
    }
}
