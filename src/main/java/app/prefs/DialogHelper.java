/*
 * Shows and dismisses dialog fragments by tag in an activity's support fragment manager, and skips
 * showing when a fragment with that tag already exists.
 */
package app.prefs;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.progress.BaseDialogFragment;
import app.common.Logger2;

public class DialogHelper {

    public static final Logger2 LOGGER = Logger2.getLogger(DialogHelper.class);

    public static void showDialogIfNotAdded(FragmentActivity activity, DialogFragment fragment, String tag) {

        FragmentManager manager = activity.getSupportFragmentManager();
        DialogFragment dialogFragment = (DialogFragment) manager.findFragmentByTag(tag);
        // Shows only when no fragment holds the tag and this instance is not yet added, so
        // repeated calls do not stack dialogs; the fragment must be a BaseDialogFragment or the
        // cast throws.
        if (dialogFragment == null && !fragment.isAdded()) {
            ((BaseDialogFragment) fragment).showSafely(activity, tag);
        }

    }

    public static void dismissDialogByTag(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) return;

        if (fragment instanceof BaseDialogFragment) {
            ((BaseDialogFragment) fragment).dismissSafely(activity);
        } else {
            // Other dialog types are dismissed directly, and a failure is logged.
            try {
                fragment.dismiss();
            } catch (Exception e) {
                LOGGER.logError(null, e);
            }
        }
    }
}
