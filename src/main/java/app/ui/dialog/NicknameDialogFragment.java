/*
 * Non-cancelable dialog that asks the user for a nickname. Callers show it through
 * showNicknameDialog, which does nothing when the activity is missing or finishing, or when a copy
 * is already registered under the fixed tag. Once the view exists, onViewCreated wires the
 * confirm, skip and clear controls and a text watcher that is given the confirm label. onStart
 * then gives the window a custom background and a wrap-content size.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.common.Logger2;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class NicknameDialogFragment extends DialogFragment {
    public static final Logger2 log = Logger2.getLogger(NicknameDialogFragment.class);
    public Activity activity;

    public NicknameDialogFragment() {
        new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the host activity in a public field, refreshed each time the view is created.
        activity = getActivity();
        getActivity();
        return inflater.inflate(R.layout.dialog_fragment_main_nick_name, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_nickname_background);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the window sizes itself to the layout
        // in both dimensions.
        attributes.width = -2;
        attributes.height = -2;
        window.setAttributes(attributes);
    }

    public void showNicknameDialog(FragmentActivity activity, String tag) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        // Both the duplicate check and show use the fixed tag mainNicknameDialogFragment rather
        // than the tag argument, so a second call while one is showing does nothing.
        Fragment oldFragment = supportFragmentManager.findFragmentByTag("mainNicknameDialogFragment");
        if (oldFragment != null) {
            return;
        }
        // Stops this same instance from being shown again when it is already attached to a
        // manager.
        if (isAdded()) {
            return;
        }
        show(activity.getSupportFragmentManager(), "mainNicknameDialogFragment");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside taps cannot close the dialog.
        setCancelable(false);
        EditText etName = view.findViewById(R.id.et_nickname);
        TextView tvComment = view.findViewById(R.id.tv_nickname_comment);
        TextView tvSkip = view.findViewById(R.id.tv_nickname_skip);
        ImageView ivEmpty = view.findViewById(R.id.iv_nickname_empty);
        // Confirm is given the EditText and the watcher the confirm label; both also receive this
        // fragment.
        tvComment.setOnClickListener(new NicknameConfirmClickListener(this, etName));
        etName.addTextChangedListener(new NicknameInputWatcher(this, tvComment));
        ivEmpty.setOnClickListener(new ClearTextClickListener(etName));
        tvSkip.setOnClickListener(new SkipNameClickListener(this));
    }
}
