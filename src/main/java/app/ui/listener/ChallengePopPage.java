/*
 * Pop-page callback for the main screen that shows a Halloween challenge dialog once. canShow
 * needs the remote flag app_ShouldShowChallengeDialog to be true and the
 * "show_challenge_halloween_dialog" flag in the "main" preferences to be unset. show opens the
 * dialog under a fixed tag and then writes that flag through the settings editor.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.config.RemoteConfig;
import app.prefs.AppPrefs;
import app.ui.dialog.ChallengeHalloweenDialog;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public class ChallengePopPage implements PopPageHelper.PopPageCallback {
    public final MainActivity activity;

    public ChallengePopPage(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        RemoteConfig instance = RemoteConfig.getInstance();
        if (instance.getBoolean(instance.getValue("app_ShouldShowChallengeDialog"), false)) {
            SharedPreferences setting = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
            // Missing preferences count as never shown, so the dialog is allowed.
            return setting == null || !setting.getBoolean("show_challenge_halloween_dialog", false);
        }
        // With the remote flag off or absent (default false), the local flag is not read.
        return false;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        // The tag lookup uses the stored MainActivity's fragment manager, while the dialog itself
        // is shown on the activity argument.
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        String tag = "ChallengeHalloweenDialogFragment";
        // A fragment already under this tag means the dialog is up; returning here skips both
        // showing and marking it shown.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return;
        }
        ChallengeHalloweenDialog dialogFragment = new ChallengeHalloweenDialog();
        if (dialogFragment.isAdded()) {
            return;
        }

        dialogFragment.showDialog(activity, tag);
        // The flag is written only after showDialog; if no editor is available, the flag stays
        // unset.
        SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(activity);
        if (editor != null) {
            editor.putBoolean("show_challenge_halloween_dialog", true);
            editor.apply();
        }
    }
}
