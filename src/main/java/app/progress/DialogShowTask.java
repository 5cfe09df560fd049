/*
 * When run, dismisses the held progress dialog fragment through dismissSafely, passing the
 * fragment's current activity.
 */
package app.progress;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public class DialogShowTask implements Runnable {
    public final ProgressDialogFragment fragment;

    public DialogShowTask(ProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismissSafely(fragment.getActivity());
    }
}
