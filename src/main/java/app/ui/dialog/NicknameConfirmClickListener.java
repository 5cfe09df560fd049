/*
 * Confirm handler for the nickname dialog. It disables the text field while it checks the entry,
 * then saves a non-blank name to the user profile. After that it logs an analytics event, posts a
 * Setting(true) event and dismisses the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

import app.analytics2.AnalyticsManager;
import app.model.Setting;
import app.prefs.AppUtils;
import app.prefs.UserProfile;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class NicknameConfirmClickListener implements View.OnClickListener {
    public final NicknameDialogFragment fragment;
    public final EditText editText;

    public NicknameConfirmClickListener(NicknameDialogFragment nicknameDialogFragment, EditText editText) {
        this.fragment = nicknameDialogFragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        NicknameDialogFragment nicknameDialogFragment = this.fragment;
        EditText editText = this.editText;
        // Disabling the field blocks edits during the check, and each early return below enables
        // it again.
        editText.setEnabled(false);
        if (nicknameDialogFragment.getActivity() == null) {
            editText.setEnabled(true);
            NicknameDialogFragment.log.debug("tvNicknameComment  activity == null");
            return;
        }
        String obj = editText.getText().toString();
        // Blank or whitespace-only input shows a toast and keeps the dialog open; for example, "
        // " is rejected.
        if (obj.trim().isEmpty()) {
            AppUtils.showToast(nicknameDialogFragment.getActivity(), nicknameDialogFragment.getString(R.string.name_cannot_empty));
            editText.setEnabled(true);
            return;
        }
        // The name is saved as typed, with any surrounding spaces kept, because only the check
        // trims it.
        UserProfile.setNickname(nicknameDialogFragment.activity, obj);
        editText.setEnabled(true);
        AnalyticsManager.getInstance().trackEvent("set_comment_user_name_done", null);
        org.greenrobot.eventbus.EventBus.getDefault().post(new Setting(true));
        nicknameDialogFragment.dismiss();
    }
}
