/*
 * Dialog for a finished coloring. Loading starts when the view is created; the load callbacks it
 * overrides then build the drawable, register every area on the zoom view and replay the saved
 * fill order, one area per 100 ms. The action controls stay disabled until the fill result
 * arrives. One Handler carries the replay tasks, and it is emptied on dismiss and before delete,
 * restart, replay, cancel, share and save, so old timed fills never reach a reset or closed view.
 * Share and save first check storage permissions, then run an ImageSaveTask whose listener acts
 * once the file is written.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.analytics2.AnalyticsManager;
import app.background.tasks.ImageSaveTask;
import app.common.Logger2;
import app.common.TaskExecutor;
import app.common.permission.PermissionRequester;
import app.file.AppForegroundChecker;
import app.files.StoragePermissions;
import app.util.MessageHelper;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class FinishDialogFragment extends ColorFillDialogBase implements View.OnClickListener {
    public static final Logger2 log = Logger2.getLogger(FinishDialogFragment.class);

    public CardView cardContainer;
    public ZoomImageView zoomImageView;
    public ProgressBar loadingProgress;

    /**
     * Bound to the looper of the thread that constructs the fragment; it holds only the staggered
     * AreaFillTask replay, which is why removeCallbacksAndMessages(null) is enough to cancel it.
     */
    public Handler handler = new Handler();

    /**
     * Read from the "color_fill_info" argument in onCreate; it supplies the id and type used to
     * load, save and share, and the info passed to the follow-up dialogs.
     */
    public ColorFillInfo colorFillInfo;

    /**
     * Current download task; each new download cancels the previous one and detaches it from
     * saveCallback before replacing it.
     */
    public ImageSaveTask saveTask;

    /**
     * Current share task, replaced the same way as saveTask but wired to shareCallback.
     */
    public ImageSaveTask shareTask;

    /**
     * Clears marks from an earlier load so the picture starts blank.
     */
    @Override
    public void onLoadStarted() {
        zoomImageView.clearFilledAreas();
    }

    /**
     * Every area of every color index is registered first and the filled records are copied into
     * filledAreas; then the drawable is set, the card replaces the spinner and the actions are
     * enabled. Last, each filled record is marked again in order, the i-th after i*100 ms: for
     * example, 5 records run at 0, 100, 200, 300 and 400 ms.
     */
    @Override
    public void onFillResult(boolean success, SvgDrawableInfo svgInfo, BitmapDrawable pngDrawable,
                             ColorFillData colorFillData, CopyOnWriteArrayList<Area> filledRecords, int width, int height) {
        zoomImageView.setSourceType(colorFillInfo.getType());
        for (ColorFillIndex indexItem : colorFillData.getColorIndexItemList()) {
            List<Area> areas = indexItem.getAreaList();
            zoomImageView.addAreas(areas);
        }
        zoomImageView.filledAreas.addAll(filledRecords);

        zoomImageView.invalidate();
        // Type 1 draws the bitmap layer beneath the vector drawable
        if (colorFillInfo.getType() == 1) {
            Drawable[] layerDrawableArray = new Drawable[]{pngDrawable, svgInfo.getDrawable()};
            LayerDrawable layerDrawable = new LayerDrawable(layerDrawableArray);

            // The 1.0f factor forces float division, so a 1500 px bitmap over a 1000 px vector
            // gives 1.5 rather than 1; the ratio is handed to the zoom view for the bitmap layer.
            float scale = layerDrawableArray[0].getIntrinsicWidth() * 1.0f / layerDrawableArray[1].getIntrinsicWidth();
            zoomImageView.setPngMatrix(scale);
            zoomImageView.setImageDrawable(layerDrawable);
        } else {
            zoomImageView.setImageDrawable(svgInfo.getDrawable());
        }
        cardContainer.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        shareButton.setEnabled(true);
        restartLayout.setEnabled(true);
        saveLayout.setEnabled(true);
        deleteLayout.setEnabled(true);
        replayButton.setEnabled(true);
        zoomButton.setEnabled(true);
        if (filledRecords != null && filledRecords.size() > 0) {
            log.debug("===> playDrawProgress fill record size = " + filledRecords.size());
            for (int i = 0; i < filledRecords.size(); i++) {
                Area area = filledRecords.get(i);
                // Each task carries its own area, and the delay grows by 100 ms per index, so a
                // replay of 30 records ends after about 2.9 s.
                handler.postDelayed(new AreaFillTask(this, area), i * 100);
            }
        }
    }

    /**
     * The toast and the failure report both need the activity, so nothing is shown or reported
     * once the fragment is detached.
     */
    @Override
    public void onLoadFailed() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.toast_load_svg_err), Toast.LENGTH_SHORT).show();
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            MessageHelper.reportFillInfoId(colorFillInfo, analyticsManager, "err_load_finish_fr");
        }
    }

    public Context appContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The application context outlives the activity, so keeping it does not hold the activity
        // alive.
        appContext = context.getApplicationContext();
    }

    /**
     * The arguments must hold a "color_fill_info" parcelable, because the view setup and every
     * click path use colorFillInfo without a null check. The permission requester is bound to the
     * activity and initialised here, then released in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        colorFillInfo = bundle.getParcelable("color_fill_info");
        permissionRequester = new PermissionRequester(getActivity(), R.string.app_name);
        permissionRequester.init();
    }

    public PermissionRequester permissionRequester;

    @Override
    public void onDestroy() {
        // Released before the superclass teardown, pairing with init in onCreate.
        permissionRequester.release();
        super.onDestroy();
    }

    /**
     * Binds the views and listeners, then disables the six action controls other than cancel and
     * hides the card until onFillResult enables them. Cancel stays active, so the dialog can be
     * closed while loading. Zoom and pan are switched off here; the zoom button opens a separate
     * screen instead. Loading starts last, after every view that its callbacks touch is bound.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.dialog_fragment_finish, null);
        cardContainer = (CardView) view.findViewById(R.id.cv_finish_container);
        zoomImageView = (ZoomImageView) view.findViewById(R.id.iv_finish_image);
        loadingProgress = (ProgressBar) view.findViewById(R.id.pb_image_load);
        replayButton = (ImageView) view.findViewById(R.id.btn_finish_replay);
        zoomButton = (ImageView) view.findViewById(R.id.btn_finish_amplification);
        shareButton = (TextView) view.findViewById(R.id.btn_share);
        restartLayout = (RelativeLayout) view.findViewById(R.id.rl_restart);
        saveLayout = (RelativeLayout) view.findViewById(R.id.rl_save_pic);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_delete);
        cancelButton = (ImageView) view.findViewById(R.id.iv_cancel);

        replayButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        restartLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        replayButton.setEnabled(false);
        zoomButton.setEnabled(false);
        shareButton.setEnabled(false);
        restartLayout.setEnabled(false);
        saveLayout.setEnabled(false);
        deleteLayout.setEnabled(false);

        zoomImageView.setZoomable(false);
        zoomImageView.setTranslatable(false);
        cardContainer.setVisibility(View.INVISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        startLoading(getActivity(), colorFillInfo.getId(), colorFillInfo.getType());
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Drops pending replay tasks, so none marks the zoom view after the dialog closes.
        handler.removeCallbacksAndMessages(null);
        super.onDismiss(dialog);
    }

    /**
     * Routes clicks by view id. Delete and restart stop the replay, open the matching dialog and
     * close this one; replay clears the marks and reloads; zoom opens the full-screen activity;
     * cancel stops the replay and closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // Share and save ask for different permission sets. The action runs at once when
                // they are held; otherwise it runs from the callback only when all are granted, so
                // a denial does nothing further.
                if (permissionRequester.hasPermissions(StoragePermissions.storagePermissions)) {
                    shareColoredPicture();
                } else {
                    permissionRequester.requestPermissions(StoragePermissions.storagePermissions, new PermissionRequester.Callback() {
                        @Override
                        public void onResult(List<String> deniedPermissions, List<String> blockedPermissions, boolean isAllGranted) {
                            if (isAllGranted) {
                                shareColoredPicture();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_save_pic:
                if (permissionRequester.hasPermissions(StoragePermissions.storagePermissionsAlt)) {
                    downloadToGallery();
                } else {
                    permissionRequester.requestPermissions(StoragePermissions.storagePermissionsAlt, new PermissionRequester.Callback() {
                        @Override
                        public void onResult(List<String> deniedPermissions, List<String> blockedPermissions, boolean isAllGranted) {
                            if (isAllGranted) {
                                downloadToGallery();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_delete: {
                handler.removeCallbacksAndMessages(null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The follow-up dialog is shown before this one is dismissed, and both go
                    // through the same activity.
                    DeleteDialog.newInstance(colorFillInfo.getId(), false).showSafely(activity, "DeleteDialogFragment");
                    dismissSafely(activity);
                }
            }
            break;
            case R.id.rl_restart: {
                ColorFillInfo info = colorFillInfo;
                handler.removeCallbacksAndMessages(null);
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                analyticsManager.trackEvent("fi_fr_restart", null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    RestartColorFillDialog.newInstance(colorFillInfo.getId(), info, false, null, "unknown")
                            .showSafely(activity, "RestartDialogFragment");
                    dismissSafely(activity);
                }
            }
            break;
            case R.id.btn_finish_replay: {
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                analyticsManager.trackEvent("fi_fr_replay", null);
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Clearing the queue and the marks before reloading keeps the old timed tasks
                    // from marking areas on the new load.
                    handler.removeCallbacksAndMessages(null);
                    zoomImageView.clearFilledAreas();
                    startLoading(activity, colorFillInfo.getId(), colorFillInfo.getType());
                }
            }
            break;
            case R.id.btn_finish_amplification:
                AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                analyticsManager.trackEvent("fi_fr_zoom", null);
                Activity activity = getActivity();
                if (activity != null) {
                    // The zoom view is the shared element under the transition-name string, so the
                    // opened screen can animate from it.
                    ActivityOptions transitionActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
                            activity,
                            zoomImageView,
                            getString(R.string.transition_tag_big_show)
                    );
                    Intent intent = new Intent(activity, BigImageShowActivity.class);
                    intent.putExtra("color_fill_info", colorFillInfo);
                    activity.startActivity(intent, transitionActivityOptions.toBundle());
                }
                break;
            case R.id.iv_cancel:
                handler.removeCallbacksAndMessages(null);
                dismissSafely(getActivity());
                break;
        }
    }

    /**
     * Stops the replay, cancels any earlier share task and detaches its listener, then starts a
     * new task on TaskExecutor with shareCallback as its listener. Repeated taps therefore leave
     * at most one task attached to the listener.
     */
    public final void shareColoredPicture() {
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent("fi_fr_share", null);
        handler.removeCallbacksAndMessages(null);
        if (shareTask != null) {
            shareTask.cancel(true);
            shareTask.listener = null;
        }
        shareTask = new ImageSaveTask(getActivity(), "normal", colorFillInfo.getId(),
                colorFillInfo.getType(), 0, false);
        shareTask.listener = shareCallback;
        TaskExecutor.execute(shareTask);
    }

    /**
     * onSaveStarted is left empty; only the finished result matters for sharing.
     */
    public ImageSaveTask.SaveListener shareCallback = new ImageSaveTask.SaveListener() {
        @Override
        public void onSaveStarted() {

        }

        @Override
        public void onSaveFinished(final String colorFillId, final String filePath) {
            // The result may arrive after detach; in that case nothing is shared. The file is sent
            // as a content URI of the app's FileProvider, and the dialog closes after the chooser
            // starts.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                File file = new File(filePath);
                shareIntent.putExtra(Intent.EXTRA_STREAM, AppForegroundChecker.getUriForFile(activity, file));
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_colored_picture)));
                dismissSafely(activity);
            }
        }
    };

    /**
     * Uses the same cancel-and-replace steps as sharing, with saveCallback as the listener; the
     * dialog stays open and only a toast reports completion.
     */
    public final void downloadToGallery() {
        handler.removeCallbacksAndMessages(null);
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        analyticsManager.trackEvent("fi_fr_download", null);
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask.listener = null;
        }
        saveTask = new ImageSaveTask(getActivity(), null, colorFillInfo.getId(),
                colorFillInfo.getType(), 1, false);
        saveTask.listener = saveCallback;
        TaskExecutor.execute(saveTask);
    }

    public ImageSaveTask.SaveListener saveCallback = new ImageSaveTask.SaveListener() {
        @Override
        public void onSaveStarted() {

        }

        @Override
        public void onSaveFinished(final String colorFillId, final String filePath) {
            // A result that arrives after detach shows no toast.
            Activity activity = getActivity();
            if (activity != null) {
                Toast.makeText(activity, activity.getString(R.string.toast_download_colored_pic_finish), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * The action controls below are bound in onCreateView; all except cancelButton start disabled
     * and are enabled in onFillResult.
     */
    public ImageView cancelButton;

    public TextView shareButton;

    public RelativeLayout restartLayout;

    public RelativeLayout saveLayout;

    public RelativeLayout deleteLayout;

    public ImageView replayButton;

    public ImageView zoomButton;
}
