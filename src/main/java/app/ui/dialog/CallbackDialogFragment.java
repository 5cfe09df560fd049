package app.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.progress.BaseDialogFragment;

/**
 * A dialog that, once dismissed, runs its dismiss callback (when set) on the next main-loop turn
 * and then posts an Icon event (PostDismissRunnable).
 */
public class CallbackDialogFragment extends BaseDialogFragment<FragmentActivity> {
    public Runnable dismissCallback;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        new Handler(Looper.getMainLooper()).post(new PostDismissRunnable(this));
    }
}
