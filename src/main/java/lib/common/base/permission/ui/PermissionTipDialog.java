package lib.common.base.permission.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Tells why a permission is needed before the user is sent to grant it. The message comes in the
 * arguments under "message"; OK opens PermissionGuideActivity, which lists what is still missing.
 */
public class PermissionTipDialog extends DialogFragment {

    public static PermissionTipDialog newInstance(@NonNull String message) {
        PermissionTipDialog dialog = new PermissionTipDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        String message = args == null ? null : args.getString("message");
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, PermissionGuideActivity.class));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
