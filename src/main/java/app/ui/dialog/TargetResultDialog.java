package app.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import app.progress.BaseDialogFragment;

/**
 * A dialog that reports its result to its target fragment (TargetDismissClickListener) when that
 * fragment implements Callback.
 */
public class TargetResultDialog extends BaseDialogFragment<FragmentActivity> {
    public interface Callback {
        void onResult(int result);
    }
}
