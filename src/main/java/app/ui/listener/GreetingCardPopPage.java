/*
 * Pop-page callback for the main screen that shows a Christmas greeting-card dialog once. canShow
 * needs the remote flag app_ShouldShowGreetingCardDialog to be true and the
 * "shown_greeting_card_christmas_dialog" flag in the "main" preferences to be unset. show opens
 * the dialog under a fixed tag and then writes that flag through the settings editor.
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
import app.ui.dialog.ChristmasDialog;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

public class GreetingCardPopPage implements PopPageHelper.PopPageCallback {
    public final MainActivity activity;

    public GreetingCardPopPage(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        RemoteConfig instance = RemoteConfig.getInstance();
        if (instance.getBoolean(instance.getValue("app_ShouldShowGreetingCardDialog"), false)) {
            SharedPreferences setting = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
            // If the preferences object is null, the card counts as not yet shown and may appear.
            return setting == null || !setting.getBoolean("shown_greeting_card_christmas_dialog", false);
        }
        // A missing or false remote flag blocks the card without reading local state.
        return false;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        // The lookup uses the stored MainActivity's fragment manager, while showDialog receives
        // the activity argument.
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        String tag = "GreetingCardChristmasDialogFragment";
        // Finding a fragment under this tag means the card is already showing; the method returns
        // before showing or marking it again.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return;
        }

        ChristmasDialog dialogFragment = new ChristmasDialog();
        if (dialogFragment.isAdded()) {
            return;
        }

        dialogFragment.showDialog(activity, tag);
        // The shown flag is saved only after showDialog; a null editor leaves it unset.
        SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(activity);
        if (editor != null) {
            editor.putBoolean("shown_greeting_card_christmas_dialog", true);
            editor.apply();
        }
    }
}
