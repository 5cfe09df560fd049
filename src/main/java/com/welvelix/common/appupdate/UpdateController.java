/*
 * Decides what to do when a newer app version is reported. It compares the version code with the
 * running one and with a skipped code kept in preferences. It then clears any earlier download and
 * shows an update dialog, reuses an APK already downloaded for that version, or hands the
 * VersionInfo to a background download job. Details of a downloaded APK live in one ConfigStore
 * preferences file: installUpdate writes them after a background download, and
 * clearDownloadedApkInfo resets them and deletes the file. A static flag blocks a second
 * background download until installUpdate resets it, and VersionInfo travels between components as
 * a Parcelable.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;

import app.common.ConfigStore;
import app.common.Logger2;
import app.framework.base.config.ConfigNode;
import app.framework.base.config.ConfigNodeList;
import lib.common.core.dialog.UpdateDialogFragment;
import app.file.AppForegroundChecker;
import app.file.FileUtils;
import app.asset.loader.AppContextHolder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles new app versions and acts according to {@link UpdateMode}.
 */
public class UpdateController {

    public static final Logger2 logger = new Logger2(Logger2.createTag(""));
    /**
     * Process-wide and volatile. handleNewVersion sets it just before a background download is
     * queued, and in this class only installUpdate's DownloadBackground branch sets it back to
     * false. While it is true, further background requests return early.
     */
    public static volatile boolean downloadingInBackground = false;
    /**
     * Writes go through its editors, while reads open prefs.fileName directly with
     * getSharedPreferences, so both must target the same file name.
     */
    public ConfigStore prefs = new ConfigStore("UpdateController");
    /**
     * isCurrentVersionSkippable throws IllegalStateException while this is null; nothing in this
     * class assigns it.
     */
    public UpdateConfig config;
    /**
     * Created lazily by getInstance.
     */
    public static UpdateController instance;

    /**
     * 删除已经下载好的安装包
     */
    public static void clearDownloadedApkInfo(Context context, ConfigStore prefs) {
        // Each key gets its own editor and its own asynchronous apply(); a null editor skips only
        // that key.
        SharedPreferences.Editor versionCodeEditor = prefs.getEditor(context);
        if (versionCodeEditor != null) {
            // 0 and null match the defaults the reads fall back to, so a cleared entry reads like
            // one never written.
            versionCodeEditor.putLong("DownloadedApkVersionCode", 0);
            versionCodeEditor.apply();
        }
        SharedPreferences.Editor versionNameEditor = prefs.getEditor(context);
        if (versionNameEditor != null) {
            versionNameEditor.putString("DownloadedApkVersionName", null);
            versionNameEditor.apply();
        }
        SharedPreferences.Editor descriptionEditor = prefs.getEditor(context);
        if (descriptionEditor != null) {
            descriptionEditor.putString("DownloadedApkVersionDescription", null);
            descriptionEditor.apply();
        }
        SharedPreferences.Editor minSkippableEditor = prefs.getEditor(context);
        if (minSkippableEditor != null) {
            minSkippableEditor.putLong("DownloadedApkMinSkippableVersionCode", 0);
            minSkippableEditor.apply();
        }

        // The stored path must be read before the path key is cleared below; otherwise the APK
        // file could no longer be found to delete.
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefs.fileName, Context.MODE_PRIVATE);
        String downloadedApkFilePath = sharedPreferences == null ? null
                : sharedPreferences.getString("DownloadedApkFilePath", null);
        if (downloadedApkFilePath != null) {
            File downloadedApkFile = new File(downloadedApkFilePath);
            // A missing file is skipped, and delete's result is ignored, so the path key is
            // cleared even if the file stays on disk.
            if (downloadedApkFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                downloadedApkFile.delete();
            }
        }
        SharedPreferences.Editor filePathEditor = prefs.getEditor(context);
        if (filePathEditor != null) {
            filePathEditor.putString("DownloadedApkFilePath", null);
            filePathEditor.apply();
        }
    }

    /**
     * Generates local destination storage path for a apk download url.
     */
    public static String getDownloadFilePath(Context context, String urlString) {
        String filename;
        
        // Generate filename according to url
        int indexOfQuestionMark = urlString.indexOf("?");
        // Requires the index to be above 0, so a URL that starts with '?' is left unchanged.
        if (indexOfQuestionMark > 0) {
            urlString = urlString.substring(0, indexOfQuestionMark);
        }
        int indexOfSlash = urlString.lastIndexOf("/");
        if (indexOfSlash < 0 || indexOfSlash >= (urlString.length() - 1)) {
            filename = String.valueOf(System.currentTimeMillis());
        } else {
            filename = urlString.substring(indexOfSlash + 1);

            // Try decode URL-encoded filename
            try {
                // Decodes "%20" and "+" into spaces. A malformed escape such as "%zz" throws
                // IllegalArgumentException and falls back to a timestamp name.
                filename = URLDecoder.decode(filename, "UTF-8");
                int indexOfDot = filename.indexOf(".");
                int indexOfExclamation = filename.indexOf("!");
                // Cuts from the first '!' only when a '.' comes before it. For example,
                // "app.apk!v2" becomes "app.apk", while "a!b.apk" stays whole.
                if (indexOfDot > 0 && indexOfExclamation > 0 && indexOfDot < indexOfExclamation) {
                    filename = filename.substring(0, indexOfExclamation);
                }
                filename = filename.replaceAll("", "_");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // Java platforms always support UTF-8, so in practice only malformed escapes reach
                // this fallback.
                filename = String.valueOf(System.currentTimeMillis());
            }
        }
        
        // Ensure file path unique
        File downloadFile = new File(getCacheDirPath(context) + File.separator + filename);
        // Uniqueness is checked against files existing at call time only; nothing is created here,
        // so two calls before a download starts can return the same path.
        if (downloadFile.exists()) {
            String name = downloadFile.getName();
            Pattern partPattern = Pattern.compile("");
            int random = 0;
            File parent = downloadFile.getParentFile();
            String partPatternFileName = null;
            String extFilename = null;
            do {
                // Counts 1, 2, 3, and so on, one per loop pass.
                random++;

                String nameWithoutExt;
                String part;
                String ext;
                // Splits at the last dot, so "x.tar.apk" has the extension ".apk". A leading dot
                // at index 0 counts as no extension.
                int extIndex = name.lastIndexOf(".");
                if (extIndex > 0) {
                    ext = name.substring(extIndex);
                    nameWithoutExt = name.substring(0, extIndex);
                } else {
                    ext = "";
                    nameWithoutExt = name;
                }

                Matcher partMatcher = partPattern.matcher(nameWithoutExt);
                if (partMatcher.matches()) {
                    part = partMatcher.group(1);
                } else {
                    part = nameWithoutExt;
                }

                partPatternFileName = part;
                extFilename = ext;
            } while (new File(parent, partPatternFileName + "_" + random + extFilename).exists());
            downloadFile = new File(parent, partPatternFileName + "_" + random + extFilename);
        }
        // Absolute path inside getCacheDirPath's directory; the file itself is not created.
        return downloadFile.getAbsolutePath();
    }

    /**
     * External cache dir if available, else the internal cache dir.
     */
    public static String getCacheDirPath(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, which is when the
        // internal cache dir is used.
        File externalCacheDir = context.getExternalCacheDir();
        return (externalCacheDir == null ? context.getCacheDir() : externalCacheDir).getAbsolutePath();
    }

    /**
     * Copies the named array's elements in order using getString. Returns null, not an empty
     * array, when the node has no such array.
     */
    public static String[] getStringArray(ConfigNode configNode, String name) {
        ConfigNodeList nodeList = configNode.getArray(name);
        if (nodeList == null) {
            return null;
        }

        String[] strArray = new String[nodeList.length()];
        for (int nodeIndex = 0; nodeIndex < nodeList.length(); nodeIndex++) {
            strArray[nodeIndex] = nodeList.getString(nodeIndex);
        }
        return strArray;
    }

    /**
     * Same result as getStringArray: the entries in config order, or null when absent.
     */
    public static String[] readDescriptions(ConfigNode configNode, String name) {
        return getStringArray(configNode, name);
    }

    /**
     * Double-checked lazy creation locked on the class object.
     */
    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * Got new VersionInfo from server, deal with the new VersionInfo.
     * <p>
     * - Ignore if the VersionInfo hasn't new version than the current version.
     * - Ignore if the new version is skipped by user before.
     */
    public final void handleNewVersion(Activity activity, Context context, int currentVersionCode, VersionInfo versionInfo) {
        // versionInfo must be non-null. The skip check and the cache cleanup read through context,
        // while dialogs, the download job and the background-mode preference reads use activity.
        logger.debug("Version from GTM: " + versionInfo.versionCode);

        // 判断是否是新版本
        if (versionInfo.versionCode <= currentVersionCode) {
            logger.debug("No new version found");
            return;
        }

        // 判断是不是跳过
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefs.fileName, Context.MODE_PRIVATE);
        // A missing key reads as 0. A version is ignored when its code is at or below the stored
        // one: a stored 120 hides 118 and 120 but not 121.
        long skippedLatestVersionCode = sharedPreferences == null ? 0
                : sharedPreferences.getLong("SkippedLatestVersionCode", 0);
        if (versionInfo.versionCode <= skippedLatestVersionCode) {
            logger.info("Version is skipped, skipped version code=" + skippedLatestVersionCode);
            return;
        }

        logger.info("Got new version from GTM, " + versionInfo.versionCode + "-" + versionInfo.versionName);

        UpdateMode updateMode = versionInfo.updateMode;
        // The foreground modes drop any earlier background download, including its stored info and
        // the cache directory contents, before the dialog is shown.
        if (updateMode == UpdateMode.OpenUrl || updateMode == UpdateMode.DownloadForeground) {
            clearDownloadedApkInfo(context, prefs);
            FileUtils.deleteRecursively(new File(getCacheDirPath(context)));
            showUpdateDialog(activity, versionInfo);
        } else if (updateMode == UpdateMode.DownloadBackground) {
            // Check if apk of this version has already been downloaded.
            SharedPreferences filePathPrefs = activity.getSharedPreferences(prefs.fileName, Context.MODE_PRIVATE);
            String downloadedApkFilePath = filePathPrefs == null ? null
                    : filePathPrefs.getString("DownloadedApkFilePath", null);
            // Reuse needs three things: a non-empty stored path, an existing file, and a stored
            // version code equal to the new one. Otherwise a fresh download follows.
            if (!TextUtils.isEmpty(downloadedApkFilePath)
                    && new File(downloadedApkFilePath).exists()) {
                SharedPreferences versionCodePrefs = activity.getSharedPreferences(prefs.fileName, Context.MODE_PRIVATE);
                long downloadedApkVersionCode = versionCodePrefs == null ? 0
                        : versionCodePrefs.getLong("DownloadedApkVersionCode", 0);
                if (downloadedApkVersionCode == versionInfo.versionCode) {
                    logger.info("Apk of this version has already been downloaded, ask user to install it directly.");
                    // Handing the existing path to the dialog lets installation use the file
                    // without downloading again.
                    versionInfo.apkFilePath = downloadedApkFilePath;
                    showUpdateDialog(activity, versionInfo);
                    return;
                }
            }

            // Check if apk is downloading by another request
            if (downloadingInBackground) {
                logger.info("Already being downloading apk background, skip it.");
                return;
            }
            downloadingInBackground = true;

            // Chosen before the job is queued so the service knows where to write; installUpdate
            // later stores this same path.
            versionInfo.apkFilePath = getDownloadFilePath(activity, versionInfo.downloadUrl);
            // Start downloading in a background service
            if (versionInfo.updateMode != UpdateMode.DownloadBackground) {
                DownloadBackgroundService4Update.LOG.error("UpdateMode must be DownloadBackground", null);
            } else {
                Intent serviceIntent = new Intent(activity, DownloadBackgroundService4Update.class);
                // The whole VersionInfo is parcelled under "version_info" for the service.
                serviceIntent.putExtra("version_info", versionInfo);
                JobIntentService.enqueueWork(activity, DownloadBackgroundService4Update.class, 2018112210,
                        serviceIntent);
            }
        } else {
            // Also reached when updateMode is null, for example after a parcel carried no mode
            // name.
            logger.error("Should not be here!", null);
        }
    }

    public final void processVersionInfo(Activity activity, Context context, int currentVersionCode, VersionInfo versionInfo) {
        handleNewVersion(activity, context, currentVersionCode, versionInfo);
    }

    /**
     * if force update
     */
    public boolean isForceUpdate(VersionInfo versionInfo) {
        // All three conditions must hold: unskippableMode equals "ForceUpdate" ignoring case, the
        // minimum is positive, and the current version is below it. With minSkippableVersionCode 0
        // the result is false, and isCurrentVersionSkippable, which can throw, is not reached.
        return "ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode)
                && versionInfo.minSkippableVersionCode > 0
                && !isCurrentVersionSkippable(versionInfo);
    }

    /**
     * check if skippable
     */
    public boolean isCurrentVersionSkippable(VersionInfo versionInfo) {
        // Throws before any comparison while config is unset.
        if (config == null) {
            throw new IllegalStateException("Not inited");
        }

        int currentVersionCode = 31232;
        logger.debug("versionCode: " + currentVersionCode + ", minSkippableVersionCode: " + versionInfo.minSkippableVersionCode);
        // Skippable when the running code is at or above the minimum, so a minimum of 0 or less
        // makes every version skippable.
        return currentVersionCode >= versionInfo.minSkippableVersionCode;
    }

    /**
     * For DownloadForeground, this starts the system package installer on apkFilePath. For
     * DownloadBackground, it only records the downloaded APK in preferences and clears
     * downloadingInBackground, so a later handleNewVersion can find and offer the file. Any other
     * mode, including null, is only logged.
     */
    public void installUpdate(Context context, VersionInfo versionInfo) {
        UpdateMode updateMode = versionInfo.updateMode;
        if (updateMode == UpdateMode.DownloadForeground) {
            try {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                // Any exception, from building the URI or from startActivity, such as when no
                // activity handles the intent, falls back to the market page.
                Uri uri = AppForegroundChecker.getUriForFile(context, new File(versionInfo.apkFilePath));
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK allows starting from a non-activity context, and READ_URI_PERMISSION
                // lets the installer read the content URI.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(installIntent);
            } catch (Exception e) {
                // Probably missing permission, then goto market instead.
                logger.error("Exception happen. Probably missing permission. Go to market instead.", e);
                // Opens the market entry for this app's own package name.
                AppContextHolder.openMarket(context,
                        context.getApplicationContext().getPackageName(),
                        null, null, null, true);
            }
        } else if (updateMode == UpdateMode.DownloadBackground) {
            // Save versionInfo to prefs
            SharedPreferences.Editor versionCodeEditor = prefs.getEditor(context);
            if (versionCodeEditor != null) {
                versionCodeEditor.putLong("DownloadedApkVersionCode", versionInfo.versionCode);
                versionCodeEditor.apply();
            }
            SharedPreferences.Editor versionNameEditor = prefs.getEditor(context);
            if (versionNameEditor != null) {
                versionNameEditor.putString("DownloadedApkVersionName", versionInfo.versionName);
                versionNameEditor.apply();
            }

            // Save version description
            String[] descriptions = versionInfo.descriptions;
            StringBuilder descriptionBuilder = null;
            if (descriptions != null && descriptions.length > 0) {
                descriptionBuilder = new StringBuilder();
                for (String description : descriptions) {
                    // Every entry is followed by "|", including the last, so ["Fix A","Fix B"] is
                    // stored as "Fix A|Fix B|". A null or empty array stores null.
                    descriptionBuilder.append(description).append("|");
                }
            }
            SharedPreferences.Editor descriptionEditor = prefs.getEditor(context);
            if (descriptionEditor != null) {
                descriptionEditor.putString("DownloadedApkVersionDescription",
                        descriptionBuilder == null ? null : descriptionBuilder.toString());
                descriptionEditor.apply();
            }

            // Save apk file path
            SharedPreferences.Editor filePathEditor = prefs.getEditor(context);
            if (filePathEditor != null) {
                filePathEditor.putString("DownloadedApkFilePath", versionInfo.apkFilePath);
                filePathEditor.apply();
            }

            // Save minSkippableVersionCode
            SharedPreferences.Editor minSkippableEditor = prefs.getEditor(context);
            if (minSkippableEditor != null) {
                minSkippableEditor.putLong("DownloadedApkMinSkippableVersionCode", versionInfo.minSkippableVersionCode);
                minSkippableEditor.apply();
            }
            // Cleared after the preference writes are queued, so a new background request can
            // proceed and find the saved file.
            downloadingInBackground = false;
        } else {
            logger.error("Unexpected update mode: " + versionInfo.updateMode, null);
        }
    }

    /**
     * A FragmentActivity hosts the dialog fragment directly, with the parcel under "versionInfo".
     * Any other activity starts UpdateDialogActivity with it under "version_info" instead.
     */
    public final void showUpdateDialog(Activity activity, VersionInfo versionInfo) {
        if (activity instanceof FragmentActivity) {
            UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("versionInfo", versionInfo);
            updateDialogFragment.setArguments(args);
            // The dialog is non-cancelable when cancelable is false or when force update applies.
            // The force check runs only for cancelable infos and uses the singleton, whose unset
            // config throws once the first two force conditions hold.
            if (!versionInfo.cancelable) {
                updateDialogFragment.setCancelable(false);
            } else if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
                updateDialogFragment.setCancelable(false);
            }
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            updateDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "UpdateDialogFragment");
        } else {
            Intent intent = new Intent(activity, UpdateDialogActivity.class);
            intent.putExtra("version_info", versionInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * label equals each constant's name; parcelling uses name() and valueOf, not label.
     */
    public enum UpdateMode {
        OpenUrl("OpenUrl"),

        DownloadForeground("DownloadForeground"),

        /**
         * Download APK file in a background service.
         */
        DownloadBackground("DownloadBackground");

        public String label;

        UpdateMode(String label) {
            this.label = label;
        }
    }

    /**
     * Has no members; only whether config is null is checked.
     */
    public interface UpdateConfig {
    }

    /**
     * Public mutable fields. writeToParcel and the Parcel constructor must handle the same fields
     * in the same order and types, so a new field has to be added at the same position in both.
     */
    public static class VersionInfo implements Parcelable {
        public String descriptions[];
        public String downloadUrl;
        public String extraInfo;
        public String apkFilePath;
        public String title;
        public String imageUrl;
        public String unskippableMode;
        public String frequencyMode;
        public long extraLong;
        public long versionCode = 0;
        public String versionName;
        public UpdateMode updateMode;
        /**
         * 0 makes isForceUpdate return false.
         */
        public long minSkippableVersionCode = 0;
        public boolean cancelable;
        // Read from the remote update config: the lowest Android API level the update runs on,
        // whether back exits the update dialog, and the download's MD5
        public long minAndroidVersionCode = 0;
        public boolean backKeyExitEnabled;
        public String apkMd5;

        public VersionInfo() {
        }

        /**
         * Reads in exactly the order writeToParcel writes. A null mode name leaves updateMode
         * null, and an unknown name makes valueOf throw IllegalArgumentException.
         */
        public VersionInfo(Parcel parcel) {
            this.versionCode = parcel.readLong();
            this.versionName = parcel.readString();
            this.descriptions = parcel.createStringArray();
            String updateModeLabel = parcel.readString();
            if (updateModeLabel != null) {
                this.updateMode = UpdateMode.valueOf(updateModeLabel);
            }
            this.minSkippableVersionCode = parcel.readLong();
            this.downloadUrl = parcel.readString();
            this.extraInfo = parcel.readString();
            this.apkFilePath = parcel.readString();
            this.title = parcel.readString();
            this.imageUrl = parcel.readString();
            this.unskippableMode = parcel.readString();
            this.frequencyMode = parcel.readString();
            this.extraLong = parcel.readLong();
            // Booleans travel as int 1 or 0, and anything other than 1 reads as false.
            this.cancelable = (parcel.readInt() == 1);
            this.minAndroidVersionCode = parcel.readLong();
            this.backKeyExitEnabled = (parcel.readInt() == 1);
            this.apkMd5 = parcel.readString();
        }

        @Override
        public String toString() {
            // Reports only the number of descriptions, not their text, and omits apkFilePath,
            // extraLong, cancelable and the last three fields.
            return new StringBuilder()
                    .append("versionCode: ").append(this.versionCode)
                    .append("\nversionName: ").append(this.versionName)
                    .append("\ndescriptions: ").append(this.descriptions == null ? 0 : this.descriptions.length)
                    .append("\nupdateMode: ").append(this.updateMode)
                    .append("\nminSkippableVersionCode: ").append(this.minSkippableVersionCode)
                    .append("\ndownloadUrl: ").append(this.downloadUrl)
                    .append("\nimageUrl: ").append(this.imageUrl)
                    .append("\ntitle: ").append(this.title)
                    .append("\nunskippableMode: ").append(this.unskippableMode)
                    .append("\nfrequencyMode: ").append(this.frequencyMode)
                    .append("")
                    .append(this.extraInfo)
                    .toString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special contents flags.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(this.versionCode);
            parcel.writeString(this.versionName);
            parcel.writeStringArray(this.descriptions);
            // Writes name() so the constructor's valueOf can restore the constant, or null when no
            // mode is set.
            parcel.writeString(this.updateMode == null ? null : this.updateMode.name());
            parcel.writeLong(this.minSkippableVersionCode);
            parcel.writeString(this.downloadUrl);
            parcel.writeString(this.extraInfo);
            parcel.writeString(this.apkFilePath);
            parcel.writeString(this.title);
            parcel.writeString(this.imageUrl);
            parcel.writeString(this.unskippableMode);
            parcel.writeString(this.frequencyMode);
            parcel.writeLong(this.extraLong);
            parcel.writeInt(this.cancelable ? 1 : 0);
            parcel.writeLong(this.minAndroidVersionCode);
            parcel.writeInt(this.backKeyExitEnabled ? 1 : 0);
            parcel.writeString(this.apkMd5);
        }

        /**
         * Parcelable requires this static CREATOR for getParcelableExtra and Bundle reads to
         * rebuild VersionInfo.
         */
        public static final Parcelable.Creator<VersionInfo> CREATOR = new Parcelable.Creator<VersionInfo>() {
            @Override
            public VersionInfo createFromParcel(Parcel source) {
                return new VersionInfo(source);
            }

            @Override
            public VersionInfo[] newArray(int size) {
                return new VersionInfo[size];
            }
        };
    }
}
