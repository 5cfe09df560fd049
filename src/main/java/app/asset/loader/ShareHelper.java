/*
 * Shares a file from an activity through a chosen channel, and renames a generated video from its
 * temp file to its final file. share picks one of four private routes by channel key. The facebook
 * and instagram routes target a fixed package and stop with a toast when it isn't installed, while
 * the twitter route falls back to a web page. Each route that starts an activity then logs a
 * share_to_sns analytics event with its channel name and consumes a "share" honor task action.
 * Holder keeps one shared instance.
 */
package app.asset.loader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;
import com.rennonix.paintist.main.business.feature.honor.bean.HonorTaskAction;
import com.rennonix.paintist.main.model.ColorFillInfo;

import java.io.File;
import java.util.List;

import app.analytics2.AnalyticsManager;
import app.billing.PurchaseUtils;
import app.common.Logger2;
import app.common.config.RemoteConfig;
import app.file.AppForegroundChecker;
import app.files.CacheFiles;
import app.prefs.UiUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/*
 * Share a file to some SNS apps such as facebook
 */
public final class ShareHelper {

    public static final Logger2 LOG = Logger2.create(ShareHelper.class);
    // The same logger under the name the replay tasks use
    public static final Logger2 log = LOG;

    /**
     * Unknown channel keys match no case and do nothing, and a null activity returns at once.
     * shareChannel must not be null, because switching on a null String throws
     * NullPointerException.
     */
    public void share(@Nullable FragmentActivity activity, @NonNull String shareChannel,
                             @NonNull String filePath, @NonNull String mimeType) {
        if (activity == null) {
            return;
        }
        switch (shareChannel) {
            case "twitter":
                shareTwitterWithIntent(activity, filePath);
                break;
            case "facebook":
                shareFacebookWithIntent(activity, filePath, mimeType);
                break;
            case "instagram":
                shareInstagramWithIntent(activity, filePath, mimeType);
                break;
            case "normal":
                shareWithChooseIntent(activity, filePath, mimeType);
                break;
        }
    }

    /**
     * Renames the temp video file of the given info to the formal one.
     *
     * @param context   context
     * @param colorFillInfo info whose id is used to do renaming
     * @return true if rename successfully
     */
    public boolean renameVideoTempToFormal(@Nullable Context context, @Nullable ColorFillInfo colorFillInfo) {
        // Returns false without a toast for a null context or a missing id. A toast appears only
        // when the temp file is missing or the final file can't be resolved.
        if (context == null) {
            return false;
        }
        if (colorFillInfo == null || TextUtils.isEmpty(colorFillInfo.getId())) {
            LOG.error("renameVideoFileTempToFormal ===> colorFillInfo == null ||" +
                    "TextUtils.isEmpty(colorFillInfo.getId())", null);
            return false;
        }

        // Rename the temp file to the formal one
        File tempFile = CacheFiles.getGeneratedVideoFile(context, colorFillInfo.getId(), true);
        // Nothing is renamed unless the file from the true lookup exists.
        if (tempFile == null || !tempFile.exists()) {
            UiUtils.showToast(context, context.getString(R.string.data_exception));
            LOG.error("renameVideoFileTempToFormal ===> tempFile == null || !tempFile.exists()", null);
            return false;
        }
        File videoFile = CacheFiles.getGeneratedVideoFile(context, colorFillInfo.getId(), false);
        if (videoFile == null) {
            UiUtils.showToast(context, context.getString(R.string.data_exception));
            LOG.error("renameVideoFileTempToFormal ===> videoFile == null", null);
            return false;
        } else if (!tempFile.renameTo(videoFile)) {
            LOG.error("renameVideoFileTempToFormal ===> tempFile.renameTo(videoFile) error", null);
            return false;
        }
        return true;
    }

    private void shareWithChooseIntent(FragmentActivity activity, String filePath, String mimeType) {
        // Common-used share method with the choose intent.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, AppForegroundChecker.getUriForFile(activity, new File(filePath)));
        // The chooser lets the user pick any app that accepts the MIME type. The analytics event
        // and task action below are recorded once the chooser opens, whether or not anything is
        // shared, and the same order holds in the other routes.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(
                R.string.share_colored_picture)));

        AnalyticsManager.getInstance().trackEvent(
                "share_to_sns",
                AnalyticsManager.EventParams.commonParams("others"));
        HonorManager.getTaskHelper().consumeTaskAction(activity, new HonorTaskAction("share"));
    }

    private void shareFacebookWithIntent(FragmentActivity activity, String filePath, String mimeType) {
        // Special-used share method that intent should specify target application package name
        if (TextUtils.isEmpty(filePath)) {
            // An empty path is rejected before the install check, so the user sees the data error
            // rather than the not-installed toast.
            UiUtils.showToast(activity, activity.getString(R.string.data_exception));
            LOG.error("shareFacebookWithIntent ===> filePath.isEmpty", null);
            return;
        }

        // Check application installation status
        PackageManager pm = activity.getPackageManager();
        // The launch intent serves only as an install test; a null result means the package is
        // absent or has no launcher activity.
        Intent intent = pm.getLaunchIntentForPackage("com.facebook.katana");
        if (intent == null) {
            UiUtils.showToast(activity, activity.getString(R.string.toast_facebook_not_install));
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                AppForegroundChecker.getUriForFile(activity, new File(filePath)));
        // The read grant lets the target app open the content URI without holding a permission of
        // its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setPackage limits resolution to that one app, so no chooser is shown.
        shareIntent.setPackage("com.facebook.katana");
        activity.startActivity(shareIntent);

        AnalyticsManager.getInstance().trackEvent(
                "share_to_sns",
                AnalyticsManager.EventParams.commonParams("facebook"));
        HonorManager.getTaskHelper().consumeTaskAction(activity, new HonorTaskAction("share"));
    }

    private void shareInstagramWithIntent(FragmentActivity activity, String filePath, String mimeType) {
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage("com.instagram.android");
        if (intent == null) {
            Toast.makeText(activity, activity.getString(R.string.toast_instagram_not_install),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, AppForegroundChecker.getUriForFile(activity, new File(filePath)));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setPackage("com.instagram.android");

        activity.startActivity(shareIntent);

        AnalyticsManager.getInstance().trackEvent(
                "share_to_sns",
                AnalyticsManager.EventParams.commonParams("instagram"));
        HonorManager.getTaskHelper().consumeTaskAction(activity, new HonorTaskAction("share"));
    }

    private void shareTwitterWithIntent(FragmentActivity activity, String filePath) {
        // The URI is built before the install check because the app intent carries it as its
        // stream.
        final Uri imageUri = AppForegroundChecker.getUriForFile(activity, new File(filePath));
        RemoteConfig remoteConfig = RemoteConfig.getInstance();
        // The tweet text is two hashtags plus a promo link read from remote config, with the
        // second argument as the fallback link.
        String tweet = "#Paintist #ColorByNumber " + remoteConfig.getString(
                remoteConfig.buildKey("app_SharePicPromoteLink"), "https://promo.example/app");

        Intent share = new ExternalIntentBuilder(tweet, imageUri).build();

        // Determine if the Twitter app is installed on this device.
        boolean installed = false;
        // MATCH_DEFAULT_ONLY keeps only activities that accept a plain startActivity. The first
        // one whose package starts with the twitter prefix becomes the explicit target, so the
        // send skips the chooser.
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(share,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : resolveInfos) {
            final String packageName = info.activityInfo.packageName;
            if (packageName.startsWith("com.twitter.android")) {
                share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                installed = true;
                break;
            }
        }

        // Without that app, the share becomes a web intent with the tweet as its text parameter
        // and an empty url parameter; the image is not sent on this path.
        if (!installed) {
            share = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                            PurchaseUtils.urlEncode(tweet), PurchaseUtils.urlEncode(""))));
        }
        activity.startActivity(share);

        AnalyticsManager.getInstance().trackEvent(
                "share_to_sns",
                AnalyticsManager.EventParams.commonParams("twitter"));
        HonorManager.getTaskHelper().consumeTaskAction(activity, new HonorTaskAction("share"));
    }

    /**
     * Holds the single instance; the nested class delays its creation until Holder is first used.
     */
    public static class Holder {
        public static final ShareHelper INSTANCE = new ShareHelper();
    }

    // Help class for creating a tweet intent
    private static class ExternalIntentBuilder {
        private String text;
        private Uri imageUri;

        ExternalIntentBuilder(String text, Uri imageUri) {
            this.text = text;
            this.imageUri = imageUri;
        }

        /**
         * Both fields must be non-null, so a null URI from getUriForFile makes the twitter route
         * throw IllegalArgumentException.
         */
        public Intent build() {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            if (imageUri == null) {
                throw new IllegalArgumentException("imageUri must not be null.");
            }
            Intent intent = new Intent("android.intent.action.SEND");

            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(text)) {
                sb.append(text);
            }

            intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            intent.setType("text/plain");

            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // This second setType replaces text/plain, so the intent resolves as image/jpeg
            // whatever the file's real type is.
            intent.setType("image/jpeg");
            return intent;
        }
    }
}
