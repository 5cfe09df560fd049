/*
 * Records per-session state and runs version-gated migrations when the app is upgraded. Each
 * session start saves the session count and two channel values. Each upgrade saves the new version
 * code and the previous one, then runs every step whose threshold is above the previous version
 * code. For example, a jump from 205 runs the steps from 210 through 30156 but not 200.
 */
package app.init.modules;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import ad.director.FormatUtils;

import app.files.CacheFiles;
import app.prefs.AppPrefs;
import app.prefs.ChannelResolver;
import app.prefs.PaintHistoryStore;
import app.prefs.UserProfile;

import java.io.File;

/**
 * Cache info for checking user's state
 */
public class UpgradeMigrator extends AppLifecycleAdapter {

    @Override
    public void onSessionStart(@NonNull Application application, int sessionCount) {
        AppPrefs.setSessionCount(application, sessionCount);

        // The default channel is stored in value format and the context channel in code format,
        // both rewritten at every session start.
        AppPrefs.setDefaultChannel(application, FormatUtils.formatValue(ChannelResolver.resolveDefault()));

        AppPrefs.setContextChannel(application, FormatUtils.formatCode(ChannelResolver.resolve(application)));
    }

    @Override
    public void onVersionUpgrade(@NonNull Application application, int lastVersion, int appVersion) {
        // cache the latest(newest) version
        AppPrefs.setVersionCode(application, appVersion);

        // record the upgrade
        SharedPreferences.Editor editor = AppPrefs.configStore.edit(application);
        // When the edit helper returns no editor, the previous version code is not recorded and
        // the migration steps still run.
        if (editor != null) {
            editor.putInt("last_version_code", lastVersion);
            editor.apply();
        }

        // do something for every version upgrading
        if (lastVersion < 200) {
            // Tag file cleanup runs on a new background thread that is never joined, so the later
            // steps go ahead at once.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File oldTagDir = CacheFiles.getTagDir(application);
                    // A missing, empty or unlistable directory skips deletion. Only entries
                    // directly inside are deleted, and each failed delete is logged while the loop
                    // continues.
                    if (oldTagDir.exists() && oldTagDir.listFiles() != null && oldTagDir.listFiles().length > 0) {
                        File[] oldTagFiles = oldTagDir.listFiles();
                        boolean success = true;
                        for (File tagFile : oldTagFiles) {
                            success = tagFile.delete();
                            if (!success) {
                                Log.e("[err]", "delete old tag file failed!");
                            }
                        }
                    }
                }
            }).start();
        }

        // Thresholds compare against the previous version code, so upgrading from 2815 runs the
        // 2817, 2821 and later steps but not 2810.
        if (lastVersion < 210) {
            AppPrefs.setPre210Flag(application, false);
        }

        if (lastVersion < 2810) {
            // Marks the user profile store for migration; nothing is written when no editor is
            // available.
            SharedPreferences.Editor profileEditor = UserProfile.PREFS_KEY.edit(application);
            if (profileEditor != null) {
                profileEditor.putBoolean("migrate_from_old_version", true);
                profileEditor.apply();
            }
        }

        if (lastVersion < 2817) {
            AppPrefs.setPre2817Flag(application, true);
        }

        if (lastVersion < 2821) {
            // The paint history store gets the same migration mark as the user profile store.
            SharedPreferences.Editor historyEditor = PaintHistoryStore.paintHistoryStore.edit(application);
            if (historyEditor != null) {
                historyEditor.putBoolean("migrate_from_old_version", true);
                historyEditor.apply();
            }
            SharedPreferences sharedPreferences = application.getSharedPreferences("main", Context.MODE_PRIVATE);
            // The finished artwork count is read from the main preferences, defaulting to 0, and
            // copied into the user profile.
            long count = sharedPreferences != null ? sharedPreferences.getLong("finish_artwork_count", 0) : 0;
            UserProfile.setFinishArtworkCount(application, count);
        }

        if (lastVersion < 11234) {
            // Resets this stored value to an empty string for installs older than 11234.
            AppPrefs.setPre11234Value(application, "");
        }

        if (lastVersion < 30125) {
            AppPrefs.setPre30125Flag(application, true);
        }

        if (lastVersion < 30139) {
            AppPrefs.setPre30139Flag(application, true);
        }

        if (lastVersion < 30156) {
            // mark as upgraded for the bytebrew tracker
            SharedPreferences.Editor track_update = AppPrefs.configStore.edit(application);
            // Written through the config store, like the last_version_code record, and skipped
            // when no editor is returned.
            if (track_update != null) {
                track_update.putBoolean("is_bytebrew_track_upgraded", true);
                track_update.apply();
            }
        }
    }
}
