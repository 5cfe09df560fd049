/*
 * Builds the update dialog from the VersionInfo parcelable in the arguments and carries out the
 * user's choice. onCreateDialog fills in the title, the message and the buttons. The Update button
 * calls startUpdate, which picks one of four paths by update mode, apk file state and url. The
 * cancel button is added only when UpdateController does not treat the version as a forced update;
 * it calls skipVersion, which writes the version code into UpdateController's prefs. handleDismiss
 * finishes a hosting UpdateDialogActivity.
 */
package lib.common.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.asset.loader.AppContextHolder;
import app.file.AppForegroundChecker;
import app.progress.BaseDialogFragment;

import com.welvelix.common.appupdate.DownloadForegroundService4Update;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.appupdate.UpdateDialogActivity;

import java.io.File;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Offers a new version (the "versionInfo" argument): its title, version name and what is new.
 * Update acts on the version's update mode: OpenUrl opens the download url (or the store),
 * DownloadForeground downloads it with a notification, and an apk already downloaded in the
 * background is installed. Later remembers the version as skipped; a forced update offers no
 * Later.
 */
public class UpdateDialogFragment extends BaseDialogFragment<FragmentActivity> {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final UpdateController.VersionInfo versionInfo = getArguments() == null ? null
                : getArguments().getParcelable("versionInfo");
        // Missing arguments or a missing versionInfo give an empty dialog instead of a crash.
        if (versionInfo == null) {
            return createEmptyDialog();
        }
        Builder builder = new Builder(getContext());
        // With an empty title, the heading is the Update string, a space and the version name,
        // e.g. "Update 2.1". A null version name leaves "Update " with a trailing space.
        builder.title = TextUtils.isEmpty(versionInfo.title)
                ? getString(R.string.update) + " " + (versionInfo.versionName == null ? "" : versionInfo.versionName)
                : versionInfo.title;
        // Descriptions are joined one per line with no trailing newline: ["Fix", "Speed"] gives
        // "Fix\nSpeed". Null descriptions leave the message empty.
        StringBuilder message = new StringBuilder();
        if (versionInfo.descriptions != null) {
            for (String description : versionInfo.descriptions) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(description);
            }
        }
        builder.message = message;
        builder.setPositiveButton(R.string.update, (dialog, which) -> startUpdate(versionInfo));
        // Only a version that is not forced gets the negative button that records a skip.
        if (!UpdateController.getInstance().isForceUpdate(versionInfo)) {
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> skipVersion(versionInfo));
        }
        return builder.create();
    }

    public void startUpdate(UpdateController.VersionInfo versionInfo) {
        Context context = getContext();
        // The fragment may be detached by the time the click lands; then nothing happens.
        if (context == null) {
            return;
        }
        UpdateController.UpdateMode mode = versionInfo.updateMode;
        if (mode == UpdateController.UpdateMode.DownloadForeground) {
            // The apk path is set on versionInfo before it goes into the intent, so the download
            // service receives the target path with it.
            versionInfo.apkFilePath = UpdateController.getDownloadFilePath(context, versionInfo.downloadUrl);
            Intent intent = new Intent(context, DownloadForegroundService4Update.class);
            intent.putExtra("version_info", versionInfo);
            ContextCompat.startForegroundService(context, intent);
        } else if (mode == UpdateController.UpdateMode.DownloadBackground
                && !TextUtils.isEmpty(versionInfo.apkFilePath) && new File(versionInfo.apkFilePath).exists()) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The apk is passed as a Uri from AppForegroundChecker.getUriForFile.
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
            install.setDataAndType(AppForegroundChecker.getUriForFile(context, new File(versionInfo.apkFilePath)),
                    "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(install);
        } else if (!TextUtils.isEmpty(versionInfo.downloadUrl)) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.downloadUrl));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity can open the url, or when there is no url at all, the store page of
            // this package opens instead.
            try {
                context.startActivity(view);
            } catch (android.content.ActivityNotFoundException e) {
                AppContextHolder.openMarket(context, context.getPackageName(), null, null, null, true);
            }
        } else {
            AppContextHolder.openMarket(context, context.getPackageName(), null, null, null, true);
        }
    }

    /**
     * UpdateController offers no version at or below "SkippedLatestVersionCode" again.
     */
    public void skipVersion(UpdateController.VersionInfo versionInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A null editor means the skip is silently not recorded.
        SharedPreferences.Editor editor = UpdateController.getInstance().prefs.getEditor(context);
        if (editor != null) {
            editor.putLong("SkippedLatestVersionCode", versionInfo.versionCode);
            editor.apply();
        }
    }

    /**
     * A dialog shown over UpdateDialogActivity takes the activity with it when it closes.
     */
    public void handleDismiss() {
        Activity activity = getActivity();
        // Only an UpdateDialogActivity that is not already finishing gets finished, so a repeated
        // call does nothing.
        if (activity instanceof UpdateDialogActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
