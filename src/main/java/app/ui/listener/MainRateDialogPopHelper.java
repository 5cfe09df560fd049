/*
 * Decides whether and how the rate dialog pops up on the main screen: canShow runs a chain of
 * checks against preferences and usage counts, and show opens RateStarsDialog unless one with the
 * same tag is already attached.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.business.PopPageHelper;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import app.prefs.AppPrefs;
import app.prefs.RateController;
import app.prefs.UserProfile;
import app.ui.dialog.RateStarsDialog;

public class MainRateDialogPopHelper implements PopPageHelper.PopPageCallback {

    public final MainActivity activity;

    public MainRateDialogPopHelper(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow(@NonNull FragmentActivity activity) {
        // Never prompt when the main screen was opened by a jump from an intent.
        if (this.activity.jumpedFromIntent) {
            return false;
        }
        SharedPreferences preferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Once the never-show flag is set in the main preferences, the prompt stays off.
        if (preferences != null && preferences.getBoolean("rate_never_show", false)) {
            RateController.LOG.debug("Already submit, never startAnimation.");
            return false;
        }
        // The user must have finished at least one picture.
        if (UserProfile.getFinishedCount(activity) < 1L) {
            return false;
        }
        int launchTimes = AppPrefs.getLaunchTimes(activity);
        // Launch counts of 100 or more stop the prompt for good.
        if (launchTimes >= 100) {
            RateController.LOG.debug("Must startAnimation count is more than total times. Total times: 5");
            return false;
        }
        SharedPreferences countPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        // This is the launch count stored at a negative choice, 0 meaning none stored; e.g. stored
        // 10 with 14 launches gives 4, so false, and at 15 it is true. With nothing stored,
        // launchTimes >= 0 holds for any count below 100.
        int negativeChoiceOpenCount = countPreferences == null
                ? 0
                : countPreferences.getInt("open_count_when_negative_choice_of_rate", 0);
        // After a negative choice, wait for 5 more launches before asking again
        return negativeChoiceOpenCount <= 0 ? launchTimes >= 0 : launchTimes - negativeChoiceOpenCount >= 5;
    }

    @Override
    public void show(@NonNull FragmentActivity activity) {
        // Looking up the fragment by tag makes a second call while the dialog is open do nothing.
        if (this.activity.getSupportFragmentManager().findFragmentByTag("RateStarsDialogFragment") != null) {
            return;
        }
        RateStarsDialog rateStarsDialog = new RateStarsDialog();
        if (rateStarsDialog.isAdded()) {
            return;
        }
        // The same tag string is used here and in the lookup above, so the two must stay in sync.
        rateStarsDialog.showDialog(activity, "RateStarsDialogFragment");
    }
}
