/*
 * Skip handler for the nickname dialog. It logs an analytics event, saves "Anonymous" as the
 * nickname, posts the same Setting(true) event that a confirmed name sends, and dismisses the
 * dialog.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;
import app.model.Setting;
import app.prefs.UserProfile;

public final class SkipNameClickListener implements View.OnClickListener {
    public final NicknameDialogFragment fragment;

    public SkipNameClickListener(NicknameDialogFragment nicknameDialogFragment) {
        this.fragment = nicknameDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        NicknameDialogFragment nicknameDialogFragment = this.fragment;
        AnalyticsManager.getInstance().trackEvent("set_comment_user_name_skip", null);
        UserProfile.setNickname(nicknameDialogFragment.activity, "Anonymous");
        org.greenrobot.eventbus.EventBus.getDefault().post(new Setting(true));
        nicknameDialogFragment.dismiss();
    }
}
