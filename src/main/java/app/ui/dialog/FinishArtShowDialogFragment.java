/*
 * Shows a finished picture as a full-screen dialog card. The card has the artwork, like and
 * comment controls, a coin counter, reward buttons and actions to continue, share, download,
 * replay, restart and delete. newInstance packs the arguments, and onCreateView reads them into
 * layoutMode. LayoutDirector.getLayoutType maps that mode to the layout type that decides which
 * controls appear and what the continue button does. Replay and video sharing run through an
 * SvgLoadTask whose generateListener either animates the recorded fills on uiHandler or encodes
 * them into a video file. Image sharing and downloading run through ImageSaveTask with their own
 * listeners. EventBus events, registered in onCreate and unregistered in onDestroy, refresh coins,
 * ads and comments.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.FinishColoringRewardInfo;
import com.rennonix.paintist.main.model.LocalSaveInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.director.LayoutDirector;
import ad.ilrd.AdManager;
import ad.ilrd.AdManager.NativeAd;
import app.asset.loader.ChallengeRepository;
import app.asset.loader.FloatWindowController;
import app.asset.loader.GreetingCardHelper;
import app.asset.loader.JigsawLoader;
import app.asset.loader.ShareHelper;
import app.asset.loader.SimilarRecommendCallbackProvider;
import app.asset.loader.SimilarRecommendViewModel;
import app.network.api.ApiClient;
import app.network.api.LikeCountCallback;
import app.network.api.TrackingManager;
import app.network.api.UuidTarget;
import app.network.api.UuidUrlSender;
import app.background.tasks.ImageSaveTask;
import app.background.tasks.SvgLoadTask;
import app.video.VideoEncoder;
import app.model.Header;
import app.model.Icon;
import app.events.NativeAdLoadedEvent;
import app.model.Setting;
import app.ui.adapter.RecommendAdapter;
import app.files.CacheFiles;
import app.files.GsonHelper;
import app.utils.PermissionConstants;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.FeatureFlags;
import app.prefs.UserProfile;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.analytics2.AnalyticsManager;
import app.common.config.RemoteConfig;
import app.common.permission.PermissionRequester;
import lib.common.utils.UuidUtils;
import app.billing.BillingHelper;
import okhttp3.Call;
import okhttp3.Request;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The share, delete and received dialogs call back into this fragment through the interfaces it
 * implements; the share and delete dialogs find it through setTargetFragment with the request
 * codes below. It extends BaseRewardVideoFragment, which delivers the reward-video results handled
 * in onRewardGranted.
 */
public class FinishArtShowDialogFragment extends BaseRewardVideoFragment
        implements View.OnClickListener, ShareDialogInstagram.ShareMethodListener, ShareDialog.ShareContentTypeListener,
        DeleteDialog.DeleteCallback,
        SingleReceivedDialog.SingleReceivedDialogMarker {

    public static final Logger2 LOG = Logger2.getLogger(FinishArtShowDialogFragment.class);
    // The same logger under the name the helper classes use
    public static final Logger2 log = LOG;

    /**
     * Argument keys: newInstance writes them and onCreateView reads them back. The two color keys
     * are written only for the color-fill source, so for any other source both colors read back as
     * 0.
     */
    private static final String ARGUMENT_KEY_SOURCE_FROM = "source_from";
    private static final String ARGUMENT_KEY_COLOR_FILL_INFO = "color_fill_info";
    private static final String ARGUMENT_KEY_FIRST_MORE_COLOR = "first_more_color";
    private static final String ARGUMENT_KEY_SECOND_MORE_COLOR = "second_more_color";
    private static final String ARGUMENT_KEY_PIC_FROM_SOURCE = "pic_from_source";

    /**
     * MIME types handed to ShareHelper; which one is used depends on whether shareTypeIndex equals
     * INDEX_VIDEO when the share happens.
     */
    public static final String SHARE_TYPE_IMAGE = "image/*";
    public static final String SHARE_TYPE_VIDEO = "video/*";

    /**
     * Request codes passed to setTargetFragment so the share-method, share-type and delete dialogs
     * can reach this fragment.
     */
    private static final int REQUEST_CODE_SHARE_METHOD = 1;
    private static final int REQUEST_CODE_SHARE_CONTENT_TYPE = 2;
    private static final int REQUEST_CODE_DELETE = 3;

    /**
     * INDEX_VIDEO is the share-type index that selects video; INDEX_NONE clears the choice, so the
     * replay button and a newly opened share dialog never take the video branches.
     */
    private static final int INDEX_VIDEO = 0;
    private static final int INDEX_NONE = -1;
    /**
     * Values of pendingAction: a reward-video click records the action here, and onRewardGranted
     * performs it and then resets the field to ACTION_NONE.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_AMPLIFICATION = 1;
    private static final int ACTION_DOUBLE_REWARD = 2;

    // Values of layoutMode
    private static final int MODE_COMMON = 1;
    /**
     * MODE_COLOR_FILL_SAVED replaces MODE_COLOR_FILL when the color-fill picture already has a
     * saved greeting-card item. MODE_RECEIVED is set once a reward has been shown.
     */
    private static final int MODE_COLOR_FILL = 2;
    private static final int MODE_RECEIVED = 3;
    private static final int MODE_PROGRESS_ITEM = 4;
    private static final int MODE_FINISHED_ITEM = 5;
    private static final int MODE_COLOR_FILL_SAVED = 6;

    /**
     * View references are bound in onCreateView from the dialog layout; each one is valid only
     * between onCreateView and onDestroyView.
     */
    public ProgressBar videoProgress;
    public RecyclerView recommendList;
    public LinearLayout bottomArea;
    public View rootContainer;
    /**
     * Picture being shown, unparcelled from the arguments; most actions read its id and type and
     * assume it is present.
     */
    public ColorFillInfo colorFillInfo;
    public PermissionRequester permissionHelper;
    /**
     * At most one task of each kind runs at a time: starting a new one cancels the previous one
     * and detaches its listener, and onDestroyView does the same for all three.
     */
    public ImageSaveTask shareTask;
    public ImageSaveTask downloadTask;
    public SvgLoadTask videoTask;
    /**
     * Height of the image area measured in onLoadStarted, before the image is hidden;
     * onLoadFinished writes it back into the layout params.
     */
    public int contentHeight;
    /**
     * These four flags are only reset to false in onDestroyView.
     */
    public boolean delayGetRewardOnStart;
    public boolean showDoubleReceiveButton;
    public boolean showSingleReceiveButton;
    public boolean showRewardAwardDialog;
    /**
     * Colors from the arguments; they default to 0 when the source is not color fill.
     */
    @ColorInt
    public int firstMoreColor;
    @ColorInt
    public int secondMoreColor;
    public ObjectAnimator scaleAnimator;
    public ObjectAnimator bounceAnimator;
    public ObjectAnimator hintPulseAnimator;
    public String sourceFrom;
    /**
     * Passed to each ImageSaveTask. It is set true after a granted ACTION_AMPLIFICATION reward,
     * and also set true for VIP users in onCreateView, which hides the watermark container.
     */
    public boolean show2xWaterMark;
    public String picFromSource;
    public EditText commentInputs;
    public ImageView commentOutImageView;
    public TextView commentCountTv;
    public RelativeLayout imageArea;
    public ProgressBar commentLoadingProgress;
    public ZoomImageView artImage;
    public FragmentActivity mActivity;
    public ProgressBar imageLoadProgress;
    public ConstraintLayout commentContainer;
    public View finishArtContainer;
    public NativeAd nativeAd;
    public View transitionHintContainer;
    /**
     * In-flight comments request started in onCreateView; onUpdateCommentInfoEvent cancels it once
     * it has executed and drops the reference.
     */
    @Nullable
    public Call call;
    public LottieAnimationView likeButton;
    public LottieAnimationView fullScreenLikeAnim;
    public TextView likeCountText;
    public AppCompatTextView hintText;
    public RecommendAdapter recommendAdapter;
    public View singleReceiveContainer;
    public LottieAnimationView transitionAnim;
    public View doubleReceiveContainer;
    public RelativeLayout restartLayout;
    public TextView doubleRewardText;
    public RelativeLayout deleteLayout;
    public View continueContainer;
    public RelativeLayout downloadLayout;
    public View downloadContainer;
    public RelativeLayout shareLayout;
    public AppCompatTextView continueText;
    /**
     * Like count compared against the thresholds in the like click handler; over 999 it is shown
     * in thousands.
     */
    public int likeCount;
    public AppCompatTextView goldCoinCountText;
    public View goldCoinContainer;
    public View watermarkContainer;
    public LinearLayout adContainer;
    public ImageView adPlaceholder;
    public View videoContainer;
    /**
     * Shared queue for delayed work: per-area replay steps, video frame steps, the delayed double
     * reward and the delayed dismiss after the jigsaw dialog. finishFlow clears all of it at once.
     */
    public DelayHandler uiHandler = new DelayHandler();
    /**
     * Reward action waiting for onRewardGranted; the double-receive click sets
     * ACTION_DOUBLE_REWARD before it starts the reward video.
     */
    public int pendingAction = ACTION_NONE;
    /**
     * Share type chosen in the share dialog. generateListener reads it to choose between encoding
     * a video and animating in place.
     */
    public int shareTypeIndex = INDEX_NONE;
    public int layoutMode = MODE_COMMON;
    /**
     * Animation state starts cleared here and again in the constructor; transitionDone and
     * likeAnimating start false.
     */
    public int animFrame;
    public boolean transitionDone;
    public boolean likeAnimating;
    // Once-only steps of the transition animation, set by FinishAnimationListener
    public boolean receiveDone;
    public boolean rewardShown;
    public ObjectAnimator enterAnimator;
    // isSharing: the comment input was tapped; isDownloading: begin_input_pic_comment was logged
    public boolean isSharing;
    public boolean isDownloading;
    // The host activity and comment views under the names the comment helpers use; set in
    // onCreateView together with mActivity and the comment* views
    public FragmentActivity hostActivity;
    public EditText commentInput;
    public ImageView commentSendButton;
    public ProgressBar commentLoadProgress;
    public TextView commentCountText;
    // Time the card has been on screen, started in onCreateView
    public final PageTimer pageTimer = new PageTimer();
    /**
     * The listeners are final and built once in the constructor, so every new task in
     * startGenerateVideo, startDownload and startShare gets the same listener. They reach the
     * fragment's fields through the enclosing instance.
     */
    public final SvgLoadTask.SvgLoadListener generateListener;
    public final ImageSaveTask.SaveListener shareListener;
    public final ImageSaveTask.SaveListener downloadListener;

    /**
     * The constructor builds only the three task listeners. Arguments and views are read later, in
     * onCreateView.
     */
    public FinishArtShowDialogFragment() {
        new Handler(Looper.getMainLooper());
        animFrame = 0;
        transitionDone = false;
        likeAnimating = false;
        // onLoadStarted hides the image behind the progress bar. onLoadFinished rebuilds the areas
        // and drawable, shows the image, and then replays the recorded fills if any exist.
        generateListener = new SvgLoadTask.SvgLoadListener() {
            @Override
            public void onLoadFinished(boolean fromCache, SvgDrawableInfo drawableInfo,
                                       BitmapDrawable thumbnail, ColorFillData fillData,
                                       CopyOnWriteArrayList<Area> fillRecord, int version,
                                       int colorProfile) {
                // Registers the areas of every color index with the image first, then appends the
                // recorded fills to artImage.areas before redrawing.
                artImage.setSourceType(colorFillInfo.getType());
                for (ColorFillIndex item : fillData.getColorIndexItemList()) {
                    List<Area> areaList = item.getAreaList();
                    artImage.addAreas(areaList);
                }
                artImage.areas.addAll(fillRecord);
                artImage.invalidate();

                // Type 1 pictures are drawn as the thumbnail layered under the vector drawable
                if (colorFillInfo.getType() == 1) {
                    // The thumbnail is the bottom layer and the vector drawable sits on top.
                    Drawable[] drawableArray = new Drawable[]{thumbnail, drawableInfo.getDrawable()};
                    Drawable drawable = new LayerDrawable(drawableArray);
                    // Ratio of the thumbnail width to the vector width, in float so it never
                    // truncates. For example, a 2048 px thumbnail over a 1024 px vector gives a
                    // matrix of 2.0.
                    float matrix = drawableArray[0].getIntrinsicWidth() * 1.0f / drawableArray[1].getIntrinsicWidth();
                    artImage.setPngMatrix(matrix);
                    artImage.setImageDrawable(drawable);
                } else {
                    artImage.setImageDrawable(drawableInfo.getDrawable());
                }

                // Restores the height measured in onLoadStarted, so the image area keeps the size
                // it had while loading.
                ConstraintLayout.LayoutParams imageAreaParams = (ConstraintLayout.LayoutParams) imageArea.getLayoutParams();
                imageAreaParams.height = contentHeight;
                imageArea.setLayoutParams(imageAreaParams);

                artImage.setVisibility(View.VISIBLE);
                imageLoadProgress.setVisibility(View.GONE);

                // With no recorded fills there is nothing to replay or encode, and the load simply
                // ends with the picture shown.
                if (fillRecord != null && fillRecord.size() > 0) {
                    LOG.error("finish show dialog count ===> " + fillRecord.size(), null);
                    // The video branch runs only when the share type is video. The replay button
                    // sets INDEX_NONE and falls to the in-place animation below.
                    if (shareTypeIndex == INDEX_VIDEO) {
                        Context context = getContext();
                        if (context != null) {
                            if (fillRecord.isEmpty()) {
                                LOG.debug("generateVideoWhenReplay ===> fillRecord.isEmpty()");
                            } else if (colorFillInfo != null && !TextUtils.isEmpty(colorFillInfo.getId())) {
                                LOG.info("generateVideoWhenReplay ===> fill record size = " + fillRecord.size());

                                // Both paths are derived from the picture id: the false flag gives
                                // the finished video and the true flag gives the temporary file
                                // being encoded.
                                File videoFile = CacheFiles.getGeneratedVideoFile(context,
                                        colorFillInfo.getId(), false);
                                File tempVideoFile = CacheFiles.getGeneratedVideoFile(context,
                                        colorFillInfo.getId(), true);

                                // Branches are checked in order: a missing path, then an already
                                // finished video, then a missing temporary path, then a leftover
                                // temporary file that cannot be deleted. Encoding starts only when
                                // none of these holds.
                                if (videoFile == null) {
                                    LOG.error("generateVideoWhenReplay ===> videoFile == null", null);
                                } else if (videoFile.exists()) {
                                    LOG.debug("generateVideoWhenReplay ===> videoFile.exists()");
                                    showShareMethodDialog();
                                } else if (tempVideoFile == null) {
                                    LOG.error("generateVideoWhenReplay ===> tempFile == null", null);
                                } else if (tempVideoFile.exists() && !tempVideoFile.delete()) {
                                    LOG.error("generateVideoWhenReplay ===> tempFile.delete() error", null);
                                    AppUtils.showToast(context, getString(R.string.data_exception));
                                } else {
                                    // The visible video container also blocks the back button,
                                    // because handleBackClick returns early while it is shown.
                                    // Keeping the screen on prevents sleep during encoding.
                                    if (videoContainer != null) {
                                        videoContainer.setVisibility(View.VISIBLE);
                                        videoContainer.setKeepScreenOn(true);
                                    }
                                    if (videoProgress != null) {
                                        // One progress step per recorded area. For example, 120
                                        // fills give a bar that runs from 0 to 120.
                                        videoProgress.setMax(fillRecord.size());
                                    }

                                    // Opens a 1080 by 1080 encoder on the temporary path and
                                    // starts the frame chain at index 0 through playDrawProgress.
                                    VideoEncoder videoEncoder = new VideoEncoder();
                                    videoEncoder.open(tempVideoFile.getAbsolutePath(), 1080, 1080);
                                    playDrawProgress(fillRecord, 0, videoEncoder);
                                }
                            } else {
                                LOG.error("generateVideoWhenReplay ===> mColorFillInfo == null " +
                                        "|| TextUtils.isEmpty(mColorFillInfo.getId())", null);
                            }
                        }
                    } else {
                        // In-place replay: each recorded area is added on its own delay instead of
                        // being encoded.
                        LOG.info("===> playDrawProgress fill record size = " + fillRecord.size());
                        if (uiHandler == null) {
                            uiHandler = new DelayHandler();
                        }
                        int size = fillRecord.size();
                        // Area i is posted at i × 60 ms. For example, 50 fills run from 0 ms to
                        // 2940 ms, and finishFlow cancels any still pending.
                        for (int i = 0; i < size; i++) {
                            Area area = fillRecord.get(i);
                            uiHandler.postDelayed(new AreaAddTask(FinishArtShowDialogFragment.this, area), i * 60);
                        }
                    }
                }
            }

            @Override
            public void onLoadStarted() {
                // Measured before hiding the image. INVISIBLE keeps the view's space, so this
                // value matches the laid-out area.
                contentHeight = imageArea.getMeasuredHeight();
                artImage.setVisibility(View.INVISIBLE);
                imageLoadProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
            }
        };
        // Hands the saved file to ShareHelper for the chosen package. The MIME type follows
        // shareTypeIndex at the moment the save finishes.
        shareListener = new ImageSaveTask.SaveListener() {
            @Override
            public void onSaveFinished(String packageName, String file) {
                ShareHelper.Holder.INSTANCE.share(getActivity(), packageName, file,
                        shareTypeIndex == INDEX_VIDEO ? SHARE_TYPE_VIDEO : SHARE_TYPE_IMAGE);
            }

            @Override
            public void onSaveStarted() {
            }
        };
        // After a download it shows a custom long toast, then records the save for this picture in
        // preferences.
        downloadListener = new ImageSaveTask.SaveListener() {
            @Override
            public void onSaveFinished(String packageName, String file) {
                // The toast is skipped when the fragment is detached or the message text is empty;
                // the save bookkeeping below still runs.
                Context context = getActivity();
                if (null != context) {
                    String toastText = getString(R.string.toast_download_colored_pic_finish);
                    if (!TextUtils.isEmpty(toastText)) {
                        AppCompatTextView textView = new AppCompatTextView(context);
                        textView.setBackgroundResource(R.drawable.shape_toast_bg);
                        // Padding of 42 dp horizontal and 17 dp vertical, converted with the
                        // display density. At density 2.0 that is 84 px and 34 px.
                        int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
                        int paddingTopAndBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, context.getResources().getDisplayMetrics());
                        textView.setPadding(paddingLeft, paddingTopAndBottom, paddingLeft, paddingTopAndBottom);
                        textView.setTextColor(Color.WHITE);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        textView.setText(toastText);

                        Toast toast = new Toast(context);
                        toast.setView(textView);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.show();
                    }
                }

                // Mark the picture as saved; the first save counts for the download honor task
                Context context2 = getContext();
                // Save state is a JSON map keyed by picture id, read from the "local_SAVE_info"
                // string in the "user_profile" preferences. It starts empty when no preferences or
                // string exist.
                String cardId = colorFillInfo.getId();
                SharedPreferences sharedPreferences = context2.getSharedPreferences("user_profile", Context.MODE_PRIVATE);
                String localSaveInfoString = sharedPreferences == null ? "" : sharedPreferences.getString("local_SAVE_info", "");
                // If parsing gives no map, a new one is used, so missing data starts fresh instead
                // of failing.
                Map<String, LocalSaveInfo> info =
                        GsonHelper.getInstance().fromJsonMap(localSaveInfoString, LocalSaveInfo.class);
                if (info == null) {
                    info = new HashMap<>();
                }
                // Creates the entry for a picture on its first save. An empty id is stored as ""
                // in the entry, but the map key stays the id as given.
                LocalSaveInfo localSaveInfo = info.get(cardId);
                if (localSaveInfo == null) {
                    localSaveInfo = new LocalSaveInfo();
                    localSaveInfo.setPicId(TextUtils.isEmpty(cardId) ? "" : cardId);
                    info.put(cardId, localSaveInfo);
                }
                // The honor action is consumed only on the transition from not saved to saved;
                // later downloads of the same picture skip it.
                if (!localSaveInfo.isHaveSaved()) {
                    localSaveInfo.setHaveSaved(true);
                    HonorManager.getTaskHelper().consumeTaskAction(
                            context2, new HonorTaskAction("download"));
                }
                // The map is written back only when serialization produced text, through the
                // UserProfile.PREFS_KEY editor, if one is available.
                String info2 = GsonHelper.getInstance().toJson(info);
                if (!TextUtils.isEmpty(info2)) {
                    SharedPreferences.Editor editor = UserProfile.PREFS_KEY.getEditor(context2);
                    if (editor != null) {
                        editor.putString("local_SAVE_info", info2);
                        editor.apply();
                    }
                }
            }

            @Override
            public void onSaveStarted() {
            }
        };
    }

    /**
     * sourceFrom must be non-null because equals is called on it. The color pair is stored only
     * for "source_from_color_fill"; for any other source, morePair is ignored.
     */
    @NonNull
    public static FinishArtShowDialogFragment newInstance(@NonNull String sourceFrom, ColorFillInfo info, @NonNull Pair<Integer, Integer> morePair, @NonNull String picFromSource) {
        FinishArtShowDialogFragment fragment = new FinishArtShowDialogFragment();
        // Not cancelable, so back presses and outside touches do not close the dialog; the key
        // listener set in onCreateView and handleBackClick decide instead.
        fragment.setCancelable(false);
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_KEY_SOURCE_FROM, sourceFrom);
        arguments.putParcelable(ARGUMENT_KEY_COLOR_FILL_INFO, info);
        if (sourceFrom.equals("source_from_color_fill")) {
            arguments.putInt(ARGUMENT_KEY_FIRST_MORE_COLOR, morePair.first);
            arguments.putInt(ARGUMENT_KEY_SECOND_MORE_COLOR, morePair.second);
        }
        arguments.putString(ARGUMENT_KEY_PIC_FROM_SOURCE, picFromSource);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs the action recorded before the reward video and then always clears it. A grant arriving
     * with no action recorded is passed to a ColorFillActivity host.
     */
    @Override
    public void onRewardGranted() {
        // The amplification reward allows 2x watermarked saves and hides the watermark offer.
        if (pendingAction == ACTION_AMPLIFICATION) {
            show2xWaterMark = true;
            if (watermarkContainer != null) {
                watermarkContainer.setVisibility(View.GONE);
            }
        } else if (pendingAction == ACTION_DOUBLE_REWARD) {
            // The double reward is applied by RewardDelayRunnable after a 500 ms delay on
            // uiHandler.
            uiHandler.postDelayed(new RewardDelayRunnable(this), 500L);
        } else {
            // With no pending action, only a ColorFillActivity host is told that the reward
            // closed; other hosts get nothing.
            FragmentActivity activity = getActivity();
            if (activity instanceof ColorFillActivity) {
                ((ColorFillActivity) activity).onRewardClosedSuper();
            }
        }
        pendingAction = ACTION_NONE;
    }

    /**
     * Called by the share-method dialog with the chosen package. A video is shared from its
     * existing file; an image must first be saved by startShare.
     */
    @Override
    public void onShareMethodSelected(@NonNull String packageName) {
        // In this branch the index is INDEX_VIDEO, so the ternary below always yields the video
        // MIME type. No storage permission is checked here.
        if (shareTypeIndex == INDEX_VIDEO) {
            File videoFile = getVideoFile();
            if (videoFile == null) {
                LOG.error("share ===> videoFile == null", null);
            } else {
                ShareHelper.Holder.INSTANCE.share(getActivity(), packageName, videoFile.getAbsolutePath(),
                        shareTypeIndex == INDEX_VIDEO ? SHARE_TYPE_VIDEO : SHARE_TYPE_IMAGE);
            }
        } else {
            // Image sharing needs the storage permissions. If they are missing, the request
            // carries the package name so the share can continue after the grant.
            String[] permissions = PermissionConstants.STORAGE_PERMISSIONS;
            if (permissionHelper.hasPermissions(permissions)) {
                startShare(packageName);
            } else {
                permissionHelper.requestPermissions(permissions, new DeferredRenameListener(this, packageName));
            }
        }
    }

    /**
     * Called by the share-type dialog. The index is stored first because generateListener and
     * shareListener read it later.
     */
    @Override
    public void onShareContentTypeSelected(int index) {
        shareTypeIndex = index;
        // For video: with no file path, a toast is shown and the flow stops. An existing file goes
        // straight to the method dialog. Otherwise, encoding starts and its listener opens the
        // method dialog when done.
        if (index == INDEX_VIDEO) {
            File videoFile = getVideoFile();
            if (videoFile == null) {
                Context context = getContext();
                if (context != null) {
                    AppUtils.showToast(context, getString(R.string.data_exception));
                }
                LOG.error("onSelectShareContentType ===> file == null", null);
                return;
            }
            if (videoFile.exists()) {
                showShareMethodDialog();
            } else {
                startGenerateVideo();
            }
        } else {
            showShareMethodDialog();
        }
    }

    /**
     * True only when GreetingCardHelper returns an item for this picture id. It returns false when
     * the context or colorFillInfo is null.
     */
    public final boolean hasSavedPicture(@Nullable Context context) {
        if (context == null || colorFillInfo == null) {
            return false;
        }
        return GreetingCardHelper.Holder.INSTANCE.updateLocalCardItem(context,
                colorFillInfo.getId(), null) != null;
    }

    /**
     * Closes the card. From color fill it finishes the whole host activity; from any other source
     * only this dialog is dismissed, without checking saved state.
     */
    public final void finishFlow() {
        // Clears every pending replay step, video frame, delayed reward and delayed dismiss, so
        // none of them runs against a closing card.
        uiHandler.removeCallbacksAndMessages(null);
        LOG.info("===>Finish event:  " + sourceFrom);
        if ("source_from_color_fill".equals(sourceFrom)) {
            uiHandler.removeCallbacksAndMessages(null);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Each frame step is posted 10 ms after the call with its index and the total count (the list
     * size). The posted task carries the chain on from there.
     */
    public final void playDrawProgress(@NonNull List<Area> fillRecord, int index, @NonNull VideoEncoder videoEncoder) {
        int max = fillRecord.size();
        if (uiHandler == null) {
            uiHandler = new DelayHandler();
        }
        uiHandler.postDelayed(new VideoReplayFrameTask(this, fillRecord, index, videoEncoder, max), 10L);
    }

    /**
     * Path of the finished video (not the temporary one) for this picture. It is null when the
     * fragment is detached or the picture has no id.
     */
    @Nullable
    public final File getVideoFile() {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        if (colorFillInfo != null && !TextUtils.isEmpty(colorFillInfo.getId())) {
            return CacheFiles.getGeneratedVideoFile(context, colorFillInfo.getId(), false);
        }
        LOG.error("share ===> mColorFillInfo == null " +
                "|| TextUtils.isEmpty(mColorFillInfo.getId())", null);
        return null;
    }

    /**
     * The listeners are attached before playAnimation, so the first frames and the composition
     * load are both seen.
     */
    public final void startTransitionAnim(@NonNull View rootContainer, @NonNull LottieAnimationView animationView) {
        animationView.addAnimatorUpdateListener(new FinishAnimationListener(this, rootContainer));
        LottieTextListener listener = new LottieTextListener(this, animationView);
        animationView.addLottieOnCompositionLoadedListener(listener);
        animationView.playAnimation();
    }

    /**
     * The fullscreen flag is added to the dialog window before the superclass handles activity
     * creation.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Dispatches on the clicked view's id; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_back) {
            handleBackClick();
        } else if (id == R.id.fl_continue_container) {
            Context context = getContext();
            // Continue needs a context and a picture id; without them the click is ignored.
            if (context == null || colorFillInfo == null || TextUtils.isEmpty(colorFillInfo.getId())) {
                return;
            }
            // Greeting-card state is computed once per click and used by the type-2, type-3 and
            // type-4 branches.
            boolean savedToGreetingCards = hasSavedPicture(context);
            // Continue behaves by layout type. Type 2 shows jigsaw completion, opens the
            // greeting-card maker or closes. Type 3 reopens coloring. Type 4 opens the
            // greeting-card maker or sharing. Type 5 always opens the greeting-card maker.
            switch (LayoutDirector.getLayoutType(layoutMode)) {
                case 2:
                    String pictureId = colorFillInfo.getId();
                    // A picture counts as part of a jigsaw when JigsawLoader finds a group
                    // containing its id.
                    boolean hasJigsaw = !TextUtils.isEmpty(pictureId)
                            && JigsawLoader.Holder.INSTANCE.findGroupByItemId(context, pictureId) != null;
                    if (hasJigsaw) {
                        if (colorFillInfo != null && !TextUtils.isEmpty(colorFillInfo.getId())) {
                            FragmentActivity foregroundActivity = getActivity();
                            // The tag lookup stops a second jigsaw dialog from stacking on one
                            // already shown.
                            if (foregroundActivity != null && foregroundActivity.getSupportFragmentManager()
                                    .findFragmentByTag("JigsawCompleteDialogFragment") == null) {
                                JigsawCompleteDialog dialog1 = new JigsawCompleteDialog();
                                Bundle arguments = new Bundle();
                                arguments.putString("picture_id", colorFillInfo.getId());
                                dialog1.setArguments(arguments);
                                if (!dialog1.isAdded()) {
                                    dialog1.show(foregroundActivity, "JigsawCompleteDialogFragment");
                                    if (uiHandler == null) {
                                        uiHandler = new DelayHandler();
                                    }
                                    // The card closes 1 s after the jigsaw dialog appears. The
                                    // post is lost if finishFlow clears uiHandler first.
                                    uiHandler.postDelayed(this::dismissAllowingStateLoss, 1000L);
                                }
                            }
                        } else {
                            LOG.error("showJigsawCompleteDialog ===> mColorFillInfo == null " +
                                    "|| TextUtils.isEmpty(mColorFillInfo.getId())", null);
                        }
                    } else if (savedToGreetingCards) {
                        // Without a jigsaw, a saved greeting-card picture goes to the
                        // greeting-card maker; otherwise the card closes through finishFlow.
                        GreetingCardMakeActivity.start(context, colorFillInfo.getId(), null);
                    } else {
                        finishFlow();
                    }
                    break;

                // Reopens coloring for the same picture, with its source, and closes this card. A
                // saved greeting-card picture also logs an analytics event.
                case 3:
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        if (savedToGreetingCards) {
                            AnalyticsManager.getInstance().trackEvent("greeting_card_click_color_fill", null);
                        }
                        ColorFillActivity.start(activity, colorFillInfo, false, picFromSource);
                    }
                    dismissAllowingStateLoss();
                    break;

                // Type 4 shows "make greeting cards" or "share" on the continue button, matching
                // the two branches here.
                case 4:
                    if (savedToGreetingCards) {
                        GreetingCardMakeActivity.start(context, colorFillInfo.getId(), null);
                    } else {
                        showShareDialog();
                    }
                    break;

                case 5:
                    GreetingCardMakeActivity.start(context, colorFillInfo.getId(), null);
                    break;

                default:
                    break;
            }
        } else if (id == R.id.btn_replay) {
            // Replay clears the share type so generateListener animates in place instead of
            // encoding.
            shareTypeIndex = INDEX_NONE;
            startGenerateVideo();
        } else if (id == R.id.btn_amplification) {
            if (null == getActivity()) {
                return;
            }
            // Opens the large viewer with a shared-element transition from artImage, keyed by the
            // transition tag string.
            ActivityOptions compat = ActivityOptions.
                    makeSceneTransitionAnimation(getActivity(),
                            artImage,
                            getString(R.string.transition_tag_big_show));
            Intent intent = new Intent(getActivity(), BigImageShowActivity.class);
            intent.putExtra("color_fill_info", colorFillInfo);
            startActivity(intent, compat.toBundle());
        } else if (id == R.id.rl_restart) {
            // The restart dialog gets a callback that dismisses this card; a null picture source
            // is sent as "unknown".
            ColorFillInfo info = colorFillInfo;
            AnalyticsManager.getInstance().trackEvent("ac_restart", null);
            String pictureId = colorFillInfo.getId();
            boolean fromColorFill = "source_from_color_fill".equals(sourceFrom);
            RestartColorFillDialog dialog = RestartColorFillDialog.newInstance(pictureId, info, fromColorFill, new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            }, picFromSource == null ? "unknown" : picFromSource);
            dialog.show(getActivity(), "RestartDialogFragment");
        } else if (id == R.id.rl_like) {
            // The like toggle needs the button, the picture and a context; otherwise nothing
            // happens.
            if (likeButton == null || colorFillInfo == null) {
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Selection is flipped first, and everything below reads the new state. Selected plays
            // the liked animation once; unselected loops the other animation.
            likeButton.setSelected(!likeButton.isSelected());
            likeButton.cancelAnimation();
            likeButton.setAnimation(likeButton.isSelected() ? R.raw.lottie_like_selected : R.raw.lottie_like_unselected);
            likeButton.setRepeatCount(likeButton.isSelected() ? 0 : LottieDrawable.INFINITE);
            likeButton.playAnimation();

            // The full-screen burst plays only when the picture becomes liked.
            if (fullScreenLikeAnim != null && likeButton.isSelected()) {
                fullScreenLikeAnim.cancelAnimation();
                fullScreenLikeAnim.playAnimation();
            }

            // Counts over 999 are shown in whole thousands by integer division. For example, 2500
            // becomes "2K+".
            if (likeCount > 999) {
                likeCountText.setText(likeCount / 1000 + "K+");
            } else {
                // Between 11 and 999, the stored liked state says whether likeCount already
                // includes this user. If it does, unliking shows likeCount − 1; if not, liking
                // shows likeCount + 1. Counts of 10 or less leave the text as it is.
                if (likeCount > 10) {
                    if (AppUtils.isLiked(context, colorFillInfo == null ? "" : colorFillInfo.getId())) {
                        likeCountText.setText(likeButton.isSelected() ? likeCount + "" : likeCount - 1 + "");
                    } else {
                        likeCountText.setText(likeButton.isSelected() ? likeCount + 1 + "" : likeCount + "");
                    }
                }
            }
            // The stored state is still the one from before this tap, because setLiked runs last.
            // A previously liked picture, now unliked, gets step_content, which matches the colors
            // onCreateView uses for the new state.
            if (likeCountText != null) {
                likeCountText.setTextColor(ContextCompat.getColor(context, AppUtils.isLiked(context, colorFillInfo != null ? colorFillInfo.getId() : "") ? R.color.step_content : R.color.colorAccent));
            }

            // The server is told "add" or "remove" from the new selection, and then the new state
            // is stored locally.
            TrackingManager.getInstance(context).likePicture(likeButton.isSelected() ? "add" : "remove", colorFillInfo.getId());

            AppUtils.setLiked(context, colorFillInfo.getId(), likeButton.isSelected(), true);
        } else if (id == R.id.rl_delete) {
            // Guarded by the activity, a valid picture id and the absence of an open delete
            // dialog. A ColorFillActivity host asks the dialog for the delete-only variant.
            ColorFillInfo info = colorFillInfo;
            AnalyticsManager.getInstance().trackEvent("ac_restart", null);
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (info == null || TextUtils.isEmpty(info.getId())) {
                AppUtils.showToast(activity, getString(R.string.data_exception));
                LOG.error("deleteEvent ===> colorFillInfo == null || TextUtils.isEmpty(colorFillInfo.getId())", null);
                return;
            }
            if (activity.getSupportFragmentManager().findFragmentByTag("DeleteDialogFragment") != null) {
                return;
            }
            // onlyDelete is true exactly when the host activity is a ColorFillActivity.
            boolean onlyDelete = activity instanceof ColorFillActivity;
            DeleteDialog dialog = DeleteDialog.newInstance(info.getId(), onlyDelete);
            if (dialog.isAdded()) {
                return;
            }
            // The target fragment lets the delete dialog call back into this card.
            dialog.setTargetFragment(this, REQUEST_CODE_DELETE);
            dialog.show(activity, "DeleteDialogFragment");
        } else if (id == R.id.ll_single_receive_container) {
            // Single receive grants one tip at once, with no video, and then shows the comment
            // area.
            AnalyticsManager.getInstance().trackEvent("finish_get_coin_normal", null);
            showRewardAnimation(1, false);

            commentContainer.setVisibility(View.VISIBLE);
        } else if (id == R.id.rl_double_receive_container) {
            AnalyticsManager.getInstance().trackEvent("finish_get_coin_double", null);
            // Double receive records the action before the reward video starts, so onRewardGranted
            // knows to run the delayed double reward.
            pendingAction = ACTION_DOUBLE_REWARD;

            commentContainer.setVisibility(View.VISIBLE);
            String pictureId = colorFillInfo != null ? colorFillInfo.getId() : "none";
            TrackingManager.getInstance(getContext()).trackPaintViewRewardAds(pictureId, "finish_art", "paint");
            // The video result comes back through onRewardGranted, which reads pendingAction.
            onRewardVideoClicked("finish_art");
        } else if (id == R.id.fl_download_container || id == R.id.rl_download) {
            // Both download buttons use the same path. Downloading checks STORAGE_PERMISSIONS_ALT,
            // while image sharing checks STORAGE_PERMISSIONS.
            String[] permissions = PermissionConstants.STORAGE_PERMISSIONS_ALT;
            if (permissionHelper.hasPermissions(permissions)) {
                startDownload();
            } else {
                permissionHelper.requestPermissions(permissions, new LoadCompleteListener(this));
            }
        } else if (id == R.id.rl_share) {
            // Opens the share-type dialog; its choice comes back through
            // onShareContentTypeSelected.
            showShareDialog();
        }
    }

    /**
     * Registers for EventBus before any view exists; onDestroy unregisters it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, Icon, NativeAdLoadedEvent and Setting events reach the subscriber methods
        // below on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: arguments are read first, then layoutMode is chosen, then views are
        // bound. After that come the network requests, the layout-type branch, the listeners and
        // the animations.
        final View result = inflater.inflate(R.layout.dialog_fragment_finish_art_show, container, false);
        mActivity = getActivity();
        // hostActivity and the comment* aliases below point to the same objects as mActivity and
        // the original view fields.
        hostActivity = mActivity;
        // A new requester is created for each view and released in onDestroyView.
        permissionHelper = new PermissionRequester(getActivity(), R.string.app_name);
        permissionHelper.init();
        // Without arguments the fields stay unset, and picFromSource falls back to "unknown" only
        // when the bundle exists.
        Bundle arguments = getArguments();
        if (arguments != null) {
            sourceFrom = arguments.getString(ARGUMENT_KEY_SOURCE_FROM);
            colorFillInfo = arguments.getParcelable(ARGUMENT_KEY_COLOR_FILL_INFO);
            // The color arguments are present only for the color-fill source, so other sources
            // read 0.
            firstMoreColor = arguments.getInt(ARGUMENT_KEY_FIRST_MORE_COLOR, 0);
            secondMoreColor = arguments.getInt(ARGUMENT_KEY_SECOND_MORE_COLOR, 0);
            picFromSource = arguments.getString(ARGUMENT_KEY_PIC_FROM_SOURCE, "unknown");
        }
        // Maps the source string to a mode. Color fill becomes MODE_COLOR_FILL_SAVED when a
        // greeting-card item already exists; unknown sources become MODE_COMMON.
        switch (sourceFrom) {
            case "source_from_color_fill":
                layoutMode = MODE_COLOR_FILL;
                // Checked here, so layoutMode is fixed at view creation; handleBackClick accepts
                // both color-fill modes.
                if (hasSavedPicture(getContext())) {
                    layoutMode = MODE_COLOR_FILL_SAVED;
                }
                break;
            case "source_from_finished_item":
                layoutMode = MODE_FINISHED_ITEM;
                break;
            case "source_from_progress_item":
                layoutMode = MODE_PROGRESS_ITEM;
                break;
            default:
                layoutMode = MODE_COMMON;
                break;
        }

        rootContainer = result.findViewById(R.id.fl_finish_art_root_container);
        transitionAnim = result.findViewById(R.id.lav_finish_art_transition);
        imageArea = result.findViewById(R.id.rl_image_area);
        artImage = result.findViewById(R.id.zoom_image_art_image);
        imageLoadProgress = result.findViewById(R.id.pb_load_image);
        finishArtContainer = result.findViewById(R.id.rl_finish_art_container);
        transitionHintContainer = result.findViewById(R.id.ll_transition_hint_container);

        likeButton = result.findViewById(R.id.iv_finish_art_show_like);
        fullScreenLikeAnim = result.findViewById(R.id.lav_like_full_screen);
        likeCountText = result.findViewById(R.id.tv_like_title);
        ImageView backButton = result.findViewById(R.id.btn_back);
        ImageView replayButton = result.findViewById(R.id.btn_replay);
        ImageView amplificationButton = result.findViewById(R.id.btn_amplification);
        RelativeLayout likeLayout = result.findViewById(R.id.rl_like);
        restartLayout = result.findViewById(R.id.rl_restart);
        deleteLayout = result.findViewById(R.id.rl_delete);
        downloadLayout = result.findViewById(R.id.rl_download);
        shareLayout = result.findViewById(R.id.rl_share);
        hintText = result.findViewById(R.id.tv_finish_art_show_hint);
        singleReceiveContainer = result.findViewById(R.id.ll_single_receive_container);
        doubleReceiveContainer = result.findViewById(R.id.rl_double_receive_container);
        doubleRewardText = result.findViewById(R.id.finish_art_double_rewards);
        continueContainer = result.findViewById(R.id.fl_continue_container);
        AppCompatImageView shareIcon = result.findViewById(R.id.iv_share_icon);
        continueText = result.findViewById(R.id.tv_continue);
        downloadContainer = result.findViewById(R.id.fl_download_container);
        goldCoinContainer = result.findViewById(R.id.cl_finish_gold_coin_container);
        goldCoinCountText = result.findViewById(R.id.tv_gold_coin_count);
        TextView singleReceiveText = result.findViewById(R.id.tv_single_receive_count);
        TextView doubleReceiveText = result.findViewById(R.id.tv_double_receive_count);
        watermarkContainer = result.findViewById(R.id.rl_watermark_container);
        adContainer = result.findViewById(R.id.ll_finish_art_ad_container);
        adPlaceholder = result.findViewById(R.id.iv_finish_art_ad_placeholder);
        videoContainer = result.findViewById(R.id.ll_generate_video_container);
        videoProgress = result.findViewById(R.id.pb_generate_video_progress);
        commentContainer = result.findViewById(R.id.cs_comment_container);
        commentInputs = result.findViewById(R.id.et_comment_art_comment_out);
        commentOutImageView = result.findViewById(R.id.iv_comment_art_message_out);
        commentLoadingProgress = result.findViewById(R.id.pb_comment_art_load);
        commentCountTv = result.findViewById(R.id.tv_comment_art_nine_nine_nine);
        // The aliases are set right after binding, so the comment helpers and this class see the
        // same views.
        commentInput = commentInputs;
        commentSendButton = commentOutImageView;
        commentLoadProgress = commentLoadingProgress;
        commentCountText = commentCountTv;
        bottomArea = result.findViewById(R.id.ll_bottom_area);
        recommendList = result.findViewById(R.id.rv_finish_art_recommend_picture);
        LinearLayout receiveContainer = result.findViewById(R.id.ll_receive_container);
        // Fetches the comment information for this picture with arguments "1" and "1";
        // CommentCountCallback receives the result. The Call is kept so a later comment event can
        // cancel it.
        call = ApiClient.getInstance(mActivity).fetchComments(colorFillInfo.getId(), "1", "1", new CommentCountCallback(this));

        // Request the picture details to get its like count
        ApiClient apiClient = ApiClient.getInstance(mActivity);
        String pictureId = colorFillInfo.getId();
        CommentCountUpdater likeCountCallback = new CommentCountUpdater(this);
        // GET {base url}/v2/pictures/pic?uuid=<uuid derived from the picture id>. The like count
        // reaches CommentCountUpdater through LikeCountCallback.
        Uri uri = Uri.parse(ApiClient.getBaseUrl(apiClient.context) + "/v2/pictures/pic").buildUpon()
                .appendQueryParameter("uuid", UuidUtils.getUuid(pictureId)).build();
        // The picture-details request is built by hand and run on the ApiClient's own HTTP client.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(uri.toString());
        // The OkHttp enqueue runs the request asynchronously; the LikeCountCallback wrapper passes
        // the result to CommentCountUpdater.
        Call pictureCall = apiClient.httpClient.newCall(requestBuilder.build());
        LikeCountCallback pictureInfoCallback = new LikeCountCallback(apiClient, likeCountCallback);
        pictureCall.enqueue(pictureInfoCallback);

        Context context = getContext();
        if (context != null) {
            // The formatted text is shown, and the raw count is stored in the view tag under
            // tag_props_count; onEvent(Icon) refreshes both.
            goldCoinCountText.setText(UserAssetsManager.getInstance().getFormattedPropsCount(
                    context, "gold_coin"));
            // In the initial color, a liked picture gets colorAccent and any other gets
            // step_content.
            goldCoinCountText.setTag(R.id.tag_props_count,
                    UserAssetsManager.getInstance().getPropsCount(context, "gold_coin"));
            if (likeCountText != null) {
                likeCountText.setTextColor(ContextCompat.getColor(context, AppUtils.isLiked(context, colorFillInfo == null ? "" : colorFillInfo.getId()) ? R.color.colorAccent : R.color.step_content));
            }
        }
        // Greeting-card state is read once here for the layout choice and the continue-button
        // background; showRewardAnimation checks it again later.
        boolean savedToGreetingCards = hasSavedPicture(context);
        // Layout types 1 and 5 play the transition animation. Types 2 to 4 skip it and go straight
        // to the share layout through showShareLayout.
        switch (LayoutDirector.getLayoutType(layoutMode)) {
            case 1:
                startTransitionAnim(rootContainer, transitionAnim);
                restartLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);

                // VIP users skip the receive buttons. A count of 0 makes showRewardAnimation grant
                // nothing while still moving the card to the received state.
                if (BillingHelper.getInstance(getContext()).isVip()) {
                    AnalyticsManager.getInstance().trackEvent("pro_finish_no_receive", null);
                    showRewardAnimation(0, false);
                    commentContainer.setVisibility(View.VISIBLE);
                }
                break;

            // Type 2 hides restart, delete and the share icon. The continue text and the hint
            // pulse follow greeting-card state.
            case 2:
                showShareLayout(context, rootContainer, transitionAnim);
                restartLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.GONE);
                // A saved greeting-card picture shows "make greeting cards" with the hint pulse;
                // otherwise the button says continue.
                continueText.setText(savedToGreetingCards ? R.string.make_greeting_cards : R.string.th_continue);
                if (savedToGreetingCards) {
                    startHintPulse();
                }
                break;

            // Type 3 keeps restart and delete as laid out and shows the comment area at once.
            case 3:
                showShareLayout(context, rootContainer, transitionAnim);
                continueText.setText(R.string.th_continue);
                commentContainer.setVisibility(View.VISIBLE);
                break;

            // Type 4 shows the separate share row only for saved greeting-card pictures. The
            // continue button then becomes "make greeting cards"; otherwise it becomes share and
            // shows the share icon.
            case 4:
                showShareLayout(context, rootContainer, transitionAnim);
                shareLayout.setVisibility(savedToGreetingCards ? View.VISIBLE : View.GONE);
                continueText.setText(savedToGreetingCards ? R.string.make_greeting_cards : R.string.share);
                shareIcon.setVisibility(savedToGreetingCards ? View.GONE : View.VISIBLE);
                downloadContainer.setVisibility(View.VISIBLE);
                commentContainer.setVisibility(View.VISIBLE);

                if (savedToGreetingCards) {
                    startHintPulse();
                }
                break;

            // Type 5 always makes continue open the greeting-card maker and always starts the hint
            // pulse.
            case 5:
                startTransitionAnim(rootContainer, transitionAnim);
                restartLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
                shareLayout.setVisibility(View.VISIBLE);
                shareIcon.setVisibility(View.GONE);
                continueText.setText(R.string.make_greeting_cards);
                startHintPulse();
                break;

            default:
                break;
        }

        // The buttons share this fragment as their click listener; onClick separates them by view
        // id.
        backButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        amplificationButton.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        singleReceiveContainer.setOnClickListener(this);
        doubleReceiveContainer.setOnClickListener(this);
        // The background changes to the greeting-card style when a saved item exists.
        continueContainer.setBackgroundResource(savedToGreetingCards ? R.drawable.shape_greeting_card_make_button_bg : R.drawable.shape_color_primary_radius_20);
        continueContainer.setOnClickListener(this);
        downloadContainer.setOnClickListener(this);

        // Pictures that belong to a challenge session hide restart and delete, whatever the layout
        // type chose above.
        if (context != null && colorFillInfo != null && !TextUtils.isEmpty(colorFillInfo.getId())) {
            if (ChallengeRepository.Holder.INSTANCE.findChallengeSession(
                    context, colorFillInfo.getId()) != null) {
                restartLayout.setVisibility(View.GONE);
                deleteLayout.setVisibility(View.GONE);
            }
        }
        Context context1 = getContext();
        if (context1 != null) {
            boolean liked = AppUtils.isLiked(context1, colorFillInfo != null ? colorFillInfo.getId() : "");
            // The like button starts in the stored state: liked plays once and unliked loops.
            if (likeButton != null) {
                likeButton.setAnimation(liked ? R.raw.lottie_like_selected : R.raw.lottie_like_unselected);
                likeButton.setRepeatCount(liked ? 0 : LottieDrawable.INFINITE);
                likeButton.setSelected(liked);
                // The animation starts at once unless the card comes from color fill and is
                // unliked; in that case it waits for the end of showRewardAnimation.
                if (liked || !"source_from_color_fill".equals(sourceFrom)) {
                    likeButton.playAnimation();
                }
            }
        }
        // The progress image is loaded while skipping both Glide caches, so the latest file
        // contents are read each time; the loading drawable is both the placeholder and the error
        // image.
        Glide.with(this)
                .load(CacheFiles.getProgressFile(getActivity(), colorFillInfo.getId()))
                .placeholder(R.drawable.ic_finish_coloring_loading)
                .error(R.drawable.ic_finish_coloring_loading)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(artImage);

        // Tapping the coin counter is handled by OpenStoreClickListener.
        goldCoinContainer.setOnClickListener(new OpenStoreClickListener(this));
        // The labels show "+1" and "+2", formatted with the default locale; the single-receive
        // click grants 1 through showRewardAnimation.
        singleReceiveText.setText(String.format(Locale.getDefault(), "+%d", 1L));
        doubleReceiveText.setText(String.format(Locale.getDefault(), "+%d", 2L));
        // The watermark offer has its own click listener. VIP users never see it and always save
        // with show2xWaterMark set.
        watermarkContainer.setOnClickListener(new RemoveWatermarkClickListener(this));
        if (BillingHelper.getInstance(context).isVip()) {
            watermarkContainer.setVisibility(View.GONE);
            show2xWaterMark = true;
        }
        // Because the dialog is not cancelable, back key presses reach this listener instead of
        // closing the dialog.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new FinishArtShowBackKeyListener(this));
        }

        // Comment input changes, the send button, focus and taps each have their own listener; the
        // layout listener watches the comment container.
        commentInputs.addTextChangedListener(new CommentTextWatcher(this));
        commentOutImageView.setOnClickListener(new CommentSendClickListener(this));
        commentInputs.setOnFocusChangeListener(new CommentFocusListener(this));
        commentInputs.setOnClickListener(new CommentInputClickListener(this));
        // Runs on every global layout of the comment container, not just once.
        commentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));

        // The double-receive button wobbles between −0.5 and 0.5 degrees while its scale goes up
        // to 1.1 and back down to 1.
        PropertyValuesHolder rotateHolder = PropertyValuesHolder.ofFloat("rotation", -0.5f, 0.5f);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1.f, 1.1f, 1.f);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1.f, 1.1f, 1.f);
        // Each cycle takes 1 s and repeats forever in reverse; onDestroyView cancels it.
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(doubleReceiveContainer, rotateHolder, scaleXHolder, scaleYHolder).setDuration(1000);
        scaleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        scaleAnimator.start();

        // The dialog window gets a white background; a null window is only logged.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.white_background);
        } else {
            LOG.info("===>FinishArtShowDialogFragment  getDialog.getWindow() == null");
        }
        // Display time is measured from here and logged in onDestroyView.
        pageTimer.start();
        return result;
    }

    /**
     * EventBus is unregistered first, so no event reaches this fragment while it is being torn
     * down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // The native ad is destroyed and the field cleared, so a later loadResultAd check would
        // see no ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        // A Header event is posted for other EventBus subscribers as this card goes away.
        EventBus.getDefault().post(new Header());
        super.onDestroy();
    }

    /**
     * Logs the display time, releases the permission helper, resets the flags, then cancels every
     * animator and task this view started.
     */
    @Override
    public void onDestroyView() {
        LOG.info("onDestroyView ===>");
        // elapsed() returns 0 if the timer never started, so a view torn down early still logs a
        // number.
        LOG.info("shown " + pageTimer.elapsed() + " ms in " + getPlacement());
        // Paired with the PermissionRequester created in onCreateView.
        permissionHelper.release();
        super.onDestroyView();
        // The flags are reset after the superclass has torn down the view.
        delayGetRewardOnStart = false;
        showDoubleReceiveButton = false;
        showSingleReceiveButton = false;
        showRewardAwardDialog = false;
        // Each animator is cancelled and its field cleared; the infinite ones would otherwise keep
        // running on detached views.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
            bounceAnimator = null;
        }
        if (hintPulseAnimator != null) {
            hintPulseAnimator.cancel();
            hintPulseAnimator = null;
        }
        // Each task is cancelled, and its listener cleared, before the field is dropped. A task
        // that still finishes then finds no listener to call back into the destroyed views.
        if (videoTask != null) {
            videoTask.cancel(true);
            videoTask.listener = null;
            videoTask = null;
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

    /**
     * Coin counts may change elsewhere; this refreshes the shown text and the raw tag value
     * whenever an Icon event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Icon icon) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A null text view means there is no view yet or it has been torn down, so nothing is
        // refreshed.
        if (goldCoinCountText != null) {
            goldCoinCountText.setText(UserAssetsManager.getInstance().getFormattedPropsCount(
                    context, "gold_coin"));
            goldCoinCountText.setTag(R.id.tag_props_count,
                    UserAssetsManager.getInstance().getPropsCount(context, "gold_coin"));
        }
    }

    /**
     * When a native ad loads, non-VIP users with the app_ShowMineNativeAdItem config on get the
     * recommendation list redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNativeAndBannerAdLoaded(NativeAdLoadedEvent event) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // VIP users never trigger the redraw.
        if (!BillingHelper.getInstance(context).isVip()) {
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            if (remoteConfig.getBoolean(remoteConfig.getConfig("app_ShowMineNativeAdItem"), false)) {
                // The ad has loaded: redraw the recommendations so an ad item can show
                if (recommendAdapter != null) {
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The dialog window is stretched to full width and height on every start.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Both dimensions use MATCH_PARENT, so the card covers the whole screen.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * One Setting event serves two purposes: a non-null value carries the comment count, and a
     * null value with flag set asks this card to send the typed comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCommentInfoEvent(Setting setting) {
        LOG.info("onUpdateCommentInfoEvent enter");
        // Events are ignored unless the fragment is resumed.
        if (!isResumed()) {
            return;
        }
        LOG.info("onUpdateCommentInfoEvent start");
        // Only a request that has already executed is cancelled and dropped; one not yet executed
        // stays referenced.
        if (call != null && call.isExecuted()) {
            call.cancel();
            call = null;
        }
        // Count ranges: 3 or fewer shows the default text, 4 to 999 shows the number, and over 999
        // shows the max text. For example, "42" displays 42.
        String commentCount = setting.value;
        if (commentCount != null) {
            int commentCountInt = Integer.parseInt(commentCount);
            // The count text is expected to be an integer string here.
            if (commentCountInt <= 3) {
                commentCountTv.setText(mActivity.getString(R.string.comment_tv_message_count_default));
            }
            if (commentCountInt > 3 && commentCountInt <= 999) {
                commentCountTv.setText(commentCount);
            }
            if (commentCountInt > 999) {
                commentCountTv.setText(R.string.comment_tv_message_count_max);
            }
            return;
        }
        // Sends the trimmed text of the comment input with the user's nickname for this picture;
        // SendCommentCallback handles the reply.
        if (setting.flag) {
            String nickname = UserProfile.getNickname(mActivity);
            String text = commentInputs.getText().toString().trim();
            // A whitespace-only input is sent as an empty string after trimming.
            ApiClient.getInstance(mActivity).sendComment(nickname, colorFillInfo.getId(), text, new SendCommentCallback(this));
        }
    }

    /**
     * The confirm callback closes this card with dismissAllowingStateLoss.
     */
    @Override
    public void onConfirm() {
        dismissAllowingStateLoss();
    }

    /**
     * Reloads the picture through SvgLoadTask so generateListener can replay or encode. It does
     * nothing when the fragment is detached.
     */
    public final void startGenerateVideo() {
        if (getActivity() != null) {
            // The filled areas are cleared first, so the replay starts from the blank picture.
            artImage.clearFilledAreas();

            // The task gets the application context, not the activity.
            Context context = getActivity().getApplicationContext();
            String pictureId = colorFillInfo.getId();
            int type = colorFillInfo.getType();
            // Starting again cancels any running load and detaches its listener, so only the
            // newest task calls generateListener.
            if (videoTask != null) {
                videoTask.cancel(true);
                videoTask.listener = null;
                videoTask = null;
            }
            videoTask = new SvgLoadTask(context, pictureId, type);
            videoTask.listener = generateListener;
            // TaskExecutor runs the task with an empty argument array.
            TaskExecutor.execute(videoTask, new String[0]);
        }
    }

    /**
     * Saves the picture for download, passing 1 as its mode, and uses downloadListener for the
     * toast and save bookkeeping. Any download already running is cancelled first.
     */
    public final void startDownload() {
        AnalyticsManager.getInstance().trackEvent("ac_download", null);
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.listener = null;
            downloadTask = null;
        }
        // The null package marks a plain save; show2xWaterMark is read at the moment the task is
        // created.
        downloadTask = new ImageSaveTask(getActivity(), null,
                colorFillInfo.getId(), colorFillInfo.getType(), 1, show2xWaterMark);
        downloadTask.listener = downloadListener;
        TaskExecutor.execute(downloadTask, new Void[0]);
    }

    /**
     * Saves the image for sharing to packageName, passing 0 as its mode, and then shareListener
     * hands the file to ShareHelper. The package name is also logged with ac_share.
     */
    public final void startShare(String packageName) {
        AnalyticsManager.getInstance().trackEvent("ac_share",
                AnalyticsManager.EventParams.commonParams(packageName));
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
            shareTask = null;
        }
        // A share already in progress is cancelled and replaced by this one.
        shareTask = new ImageSaveTask(getActivity(), packageName,
                colorFillInfo.getId(), colorFillInfo.getType(), 0, show2xWaterMark);
        shareTask.listener = shareListener;
        TaskExecutor.execute(shareTask, new Void[0]);
    }

    /**
     * Switches from the transition view to the static share layout. The transition animation, hint
     * and receive buttons are hidden, and continue and the art container are shown.
     */
    public final void showShareLayout(@Nullable Context context, @NonNull View rootContainer, @NonNull LottieAnimationView animationView) {
        // The transition animation is hidden, not just stopped, so its frames leave the layout
        // alone.
        animationView.setVisibility(View.GONE);
        if (context != null) {
            rootContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.show_art_bg));
        }
        hintText.setVisibility(View.GONE);
        singleReceiveContainer.setVisibility(View.GONE);
        doubleReceiveContainer.setVisibility(View.GONE);
        doubleRewardText.setVisibility(View.GONE);
        continueContainer.setVisibility(View.VISIBLE);
        finishArtContainer.setVisibility(View.VISIBLE);
        // Loading the ad here means every layout type that skips the transition, types 2 to 4,
        // tries for a result ad.
        loadResultAd();
    }

    /**
     * Back is ignored while a video is being encoded. Non-VIP users from color fill get the
     * receive dialog instead of leaving; everyone else closes through finishFlow.
     */
    public final void handleBackClick() {
        // A visible video container means encoding is running, so the card must not close.
        if (videoContainer != null && videoContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        // VIP users skip the receive dialog and close directly.
        if (!BillingHelper.getInstance(context).isVip()) {
            if (layoutMode == MODE_COLOR_FILL || layoutMode == MODE_COLOR_FILL_SAVED) {
                // Nothing happens without an activity or when the receive dialog is already
                // showing, which also stops repeated back presses from stacking it.
                FragmentActivity activity = getActivity();
                if (activity == null || activity.getSupportFragmentManager()
                        .findFragmentByTag("FinishArtReceiveDialogFragment") != null) {
                    return;
                }
                CallbackAdapter callback = new CallbackAdapter(this);
                FinishArtReceiveDialogFragment dialog = new FinishArtReceiveDialogFragment();
                dialog.callback = callback;
                Bundle arguments = new Bundle();
                // The receive dialog is told one coin is on offer; its result comes back through
                // CallbackAdapter.
                arguments.putInt("gold_coin_count", 1);
                dialog.setArguments(arguments);
                if (dialog.isAdded()) {
                    return;
                }
                AnalyticsManager.getInstance().trackEvent("finish_show_receive_dialog", null);
                dialog.show(activity, "FinishArtReceiveDialogFragment");
                return;
            }
        }
        // Reached by VIP users and by non-color-fill modes.
        finishFlow();
    }

    /**
     * Shows the hint text and pulses the continue button. It is used when continue leads to the
     * greeting-card maker.
     */
    public final void startHintPulse() {
        if (continueContainer == null) {
            return;
        }
        if (hintText != null) {
            hintText.setVisibility(View.VISIBLE);
            hintText.setText(R.string.merry_christmas);
        }
        // The scale goes from 1 up to 1.1; with reverse repeat it comes back down, giving a steady
        // pulse.
        PropertyValuesHolder scaleXValuesHolder =
                PropertyValuesHolder.ofFloat("scaleX", 1.f, 1.1f);
        PropertyValuesHolder scaleYValuesHolder =
                PropertyValuesHolder.ofFloat("scaleY", 1.f, 1.1f);
        // Each half-cycle takes 800 ms and decelerates. This local is separate from the
        // scaleAnimator field; it is kept in hintPulseAnimator.
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                continueContainer, scaleXValuesHolder, scaleYValuesHolder).setDuration(800);
        scaleAnimator.setInterpolator(new DecelerateInterpolator());
        // ScaleAnimatorListener gets every frame of the pulse.
        scaleAnimator.addUpdateListener(new ScaleAnimatorListener(this));
        scaleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();
        // Stored so onDestroyView can cancel the infinite pulse.
        hintPulseAnimator = scaleAnimator;
    }

    /**
     * Requests a native result ad at most once. It runs outside MODE_COLOR_FILL, when the
     * recommendation list is absent or not visible, for non-VIP users, with
     * app_ShowColorResultCardAd on.
     */
    public final void loadResultAd() {
        if (layoutMode != MODE_COLOR_FILL) {
            // A visible recommendation list takes the place of the ad, so no request is made.
            if (recommendList == null || recommendList.getVisibility() != View.VISIBLE) {
                FragmentActivity activity = getActivity();
                if (activity != null && !BillingHelper.getInstance(activity).isVip()) {
                    RemoteConfig remoteConfig = RemoteConfig.getInstance();
                    boolean needRequest = remoteConfig.getBoolean(
                            remoteConfig.getConfig("app_ShowColorResultCardAd"), false);
                    // A non-null nativeAd stops repeated loads; showRewardAnimation can call this
                    // twice in one animation end.
                    if (needRequest && nativeAd == null) {
                        nativeAd = AdManager.getInstance().loadNative(new NativeAdListener(this));
                    }
                }
            }
        }
    }

    /**
     * Adds getTips tips, marks the picture's finish reward as received, and shows the received
     * dialog unless one is already open.
     */
    public final void grantTipReward(int getTips) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The tips are added before anything else, so they count even when the dialog below is
        // skipped.
        UserAssetsManager.getInstance().increasePropsCountWithCommitAndEvent(activity, "tip", getTips, false);
        if (colorFillInfo != null) {
            String pictureId = colorFillInfo.getId();
            // The received map is JSON keyed by picture id; it is saved back under
            // "received_finish_coloring_reward".
            String rewardInfoString = UserProfile.getReceivedFinishColoringReward(activity);
            Map<String, FinishColoringRewardInfo> rewardInfoMap =
                    GsonHelper.getInstance().fromJsonMap(rewardInfoString, FinishColoringRewardInfo.class);
            if (rewardInfoMap == null) {
                rewardInfoMap = new HashMap<>();
            }
            // A missing entry is created, with an empty id stored as "", then marked received; an
            // entry already received stays received.
            FinishColoringRewardInfo info = rewardInfoMap.get(pictureId);
            if (info == null) {
                info = new FinishColoringRewardInfo();
                info.setPictureId(TextUtils.isEmpty(pictureId) ? "" : pictureId);
                rewardInfoMap.put(pictureId, info);
            }
            // Set on every call, so granting twice for one picture leaves one received entry.
            info.setReceived(true);
            String newInfoString = GsonHelper.getInstance().toJson(rewardInfoMap);
            if (!TextUtils.isEmpty(newInfoString)) {
                SharedPreferences.Editor editor = UserProfile.PREFS_KEY.getEditor(activity);
                if (editor != null) {
                    editor.putString("received_finish_coloring_reward", newInfoString);
                    editor.apply();
                }
            }
        }
        // The tag check skips the dialog when one is already showing, but the tips above are still
        // granted.
        if (activity.getSupportFragmentManager().findFragmentByTag("FinishArtRewardDialogFragment") != null) {
            return;
        }
        // The dialog shows the tip icon and count; its ShareTipTask carries this fragment and the
        // activity.
        SingleReceivedDialog dialog =
                SingleReceivedDialog.newInstance("tip", R.drawable.ic_vector_coloring_prompt,
                        getTips, new ShareTipTask(this, activity));
        if (dialog.isAdded()) {
            return;
        }
        // The marker points back to this fragment, which implements SingleReceivedDialogMarker.
        dialog.marker = this;
        dialog.show(activity, "FinishArtRewardDialogFragment");
    }

    /**
     * Opens the share-type dialog once; a tag lookup stops duplicates.
     */
    public final void showShareDialog() {
        // Clears any earlier video choice, so a new share starts with no type until the dialog
        // answers.
        shareTypeIndex = INDEX_NONE;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // An open share-type dialog makes this call do nothing.
        if (activity.getSupportFragmentManager().findFragmentByTag("ShareContentTypeDialogFragment") != null) {
            return;
        }
        ShareDialog dialog = new ShareDialog();
        // The target fragment lets the dialog call onShareContentTypeSelected.
        dialog.setTargetFragment(this, REQUEST_CODE_SHARE_CONTENT_TYPE);
        if (dialog.isAdded()) {
            return;
        }
        dialog.show(getActivity(), "ShareContentTypeDialogFragment");
    }

    /**
     * Opens the share-method dialog once. Its answer arrives in onShareMethodSelected, which uses
     * the stored shareTypeIndex.
     */
    public final void showShareMethodDialog() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.getSupportFragmentManager().findFragmentByTag("ShareMethodDialogFragment") != null) {
            return;
        }

        ShareDialogInstagram dialog = new ShareDialogInstagram();
        // The target fragment lets the method dialog reach onShareMethodSelected.
        dialog.setTargetFragment(this, REQUEST_CODE_SHARE_METHOD);
        if (dialog.isAdded()) {
            return;
        }

        dialog.show(getActivity(), "ShareMethodDialogFragment");
    }

    /**
     * Grants rewardCount tips when it is not zero, moves the card to MODE_RECEIVED and animates to
     * the post-reward state. When the animation ends, it handles the like button, ads, the
     * floating-window prompt and recommendations.
     */
    public final void showRewardAnimation(int rewardCount, boolean liveadReward) {
        // A count of 0, used by the VIP path, skips the grant but keeps the animation.
        if (rewardCount != 0) {
            grantTipReward(rewardCount);
        }
        // Set before the animation, so later mode checks, including loadResultAd, see the received
        // state.
        layoutMode = MODE_RECEIVED;
        if (hintText != null) {
            hintText.setText(R.string.share_with_firends);
            hintText.setVisibility(View.GONE);
        }
        // The first animator fades from 1 to 0 and the second moves from 0 to 200;
        // AlphaUpdateListener and TranslationUpdateListener apply them.
        ValueAnimator headerAnimator = ValueAnimator.ofFloat(1f, 0f);
        headerAnimator.addUpdateListener(new AlphaUpdateListener(this));

        // The translation runs alongside the fade for the same 600 ms.
        ValueAnimator header2Animator = ValueAnimator.ofFloat(0f, 200f);
        header2Animator.addUpdateListener(new TranslationUpdateListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        if (continueContainer != null) {
            continueContainer.setVisibility(View.VISIBLE);
            if (continueText != null) {
                continueText.setText(hasSavedPicture(getContext()) ?
                        R.string.make_greeting_cards : R.string.th_continue);
            }
            if (downloadContainer != null) {
                downloadContainer.setVisibility(layoutMode
                        == MODE_FINISHED_ITEM ? View.VISIBLE : View.GONE);
            }
            // The continue area fades in from 0 to 1 while it rises from 200 back to 0.
            ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                    PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                    PropertyValuesHolder.ofFloat("translationY", 200f, 0f));
            valueAnimator.addUpdateListener(new CommentViewAnimationListener(this));
            animatorSet.playTogether(headerAnimator, header2Animator, valueAnimator);
        } else {
            animatorSet.playTogether(headerAnimator, header2Animator);
        }
        // All parallel animations share the 600 ms duration.
        animatorSet.setDuration(600);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Everything after the animation needs a live activity; a detached card does
                // nothing.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() != null) {
                    // An unliked picture whose like animation was held back in onCreateView starts
                    // it here.
                    if (likeButton != null && !likeButton.isSelected() && !likeButton.isAnimating()) {
                        likeButton.playAnimation();
                    }
                    loadResultAd();
                    LOG.info("AskFloatingWindowPermissionTimes: "
                            + AppPrefs.getFloatWinAskTimes(getActivity()));
                    // The floating-window prompt appears only when the feature flag allows it and
                    // fewer than app_MaxAskGrantFloatWinTimes asks have been made (default 5). It
                    // also needs the permission to be missing and no such dialog to be open.
                    if (FeatureFlags.shouldAskGrantFloatWin()
                            && AppPrefs.getFloatWinAskTimes(getActivity()) < RemoteConfig.getInstance()
                            .getLong("app_MaxAskGrantFloatWinTimes", 5L)) {
                        if (!FloatWindowController.Holder.INSTANCE.hasFloatPermission(getActivity())) {
                            LOG.info("showFloatingWindowPermissionDialog");
                            FragmentActivity activity = getActivity();
                            if (activity.getSupportFragmentManager()
                                    .findFragmentByTag("FloatingWindowPermissionDialogFragment") == null) {
                                FloatingWindowPermissionDialog dialog = new FloatingWindowPermissionDialog();
                                if (!dialog.isAdded()) {
                                    dialog.show(activity, "FloatingWindowPermissionDialogFragment");
                                }
                            }
                        }
                    }
                }

                // Non-VIP users whose picture is not saved locally get another ad attempt.
                // Everyone else gets similar-picture recommendations.
                FragmentActivity activity2 = getActivity();
                if (activity2 != null) {
                    // Because loadResultAd stops once nativeAd is set, the two calls in this
                    // method request at most one ad.
                    if (!BillingHelper.getInstance(activity2).isVip()
                            && !AppUtils.isSavedToLocal(activity2, colorFillInfo.getId())) {
                        loadResultAd();
                    } else {
                        // The observer is tied to the view's lifecycle, so it stops when the view
                        // is destroyed.
                        new ViewModelProvider(activity2).get(SimilarRecommendViewModel.class).recommendations
                                .observe(getViewLifecycleOwner(),
                                        new SimilarRecommendObserver(FinishArtShowDialogFragment.this, activity2, 100));
                        // GET {pictures url}/similar?uuid=<picture uuid>; UuidUrlSender adds the track uid
                        // and user query once known, SimilarRecommendCallbackProvider posts the answer.
                        ApiClient api = ApiClient.getInstance(activity2);
                        api.executeTrackUidTask(new UuidUrlSender(api,
                                Uri.parse(api.buildPicturesUrl()).buildUpon().appendPath("similar"),
                                new UuidTarget(api, UuidUtils.getUuid(colorFillInfo.getId()),
                                        new SimilarRecommendCallbackProvider(
                                                new ViewModelProvider(activity2).get(SimilarRecommendViewModel.class)))));
                    }
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Placement string used for the reward video and in the display-time log.
     */
    @Override
    public String getPlacement() {
        return "R_ColorFill";
    }

    /**
     * The reward-video ready and loaded hooks take no action here.
     */
    @Override
    public void onRewardVideoReady() {
    }

    @Override
    public void onRewardVideoLoaded() {
    }

    /**
     * A Handler subclass that gives the handler for uiHandler two constructors.
     */
    public static class DelayHandler extends Handler {
        /**
         * The no-argument Handler constructor binds to the looper of the thread that creates it.
         */
        public DelayHandler() {
        }

        // A null looper means the looper of the calling thread, as with the no-argument form
        public DelayHandler(@Nullable Looper looper) {
            super(looper != null ? looper : Looper.myLooper());
        }
    }

    /**
     * Measures how long the card has been shown; the time is logged with the placement when the
     * view goes away.
     */
    public static class PageTimer {
        /**
         * Zero means not started yet; elapsed() then reports 0.
         */
        public long startTime;

        /**
         * Uses elapsedRealtime, which is monotonic and keeps counting during sleep, so clock
         * changes do not affect the result.
         */
        public void start() {
            startTime = android.os.SystemClock.elapsedRealtime();
        }

        /**
         * Milliseconds since start. For example, starting at 10 000 and reading at 13 500 gives
         * 3500.
         */
        public long elapsed() {
            return startTime == 0 ? 0 : android.os.SystemClock.elapsedRealtime() - startTime;
        }
    }
}
