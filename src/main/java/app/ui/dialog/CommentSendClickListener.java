/*
 * Click handler for the comment button under a finished picture. What it does depends on the
 * fragment's animFrame mode, which the text watcher sets: 1 sends the typed comment and 0 opens
 * the comment list dialog for the picture's id. Sending first locks the input and swaps the button
 * for a progress indicator, and SendCommentCallback handles the request's result.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.analytics2.AnalyticsManager;
import app.network.api.ApiClient;
import app.prefs.AppUtils;
import app.prefs.UserProfile;
import app.util.MessageHelper;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class CommentSendClickListener implements View.OnClickListener {

    public final FinishArtShowDialogFragment fragment;

    public CommentSendClickListener(FinishArtShowDialogFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void onClick(View v) {
        // 1：发送评论
        if (fragment.animFrame == 1) {

            // The controls are locked before the empty check, so the empty branch has to restore
            // each one: the input, the button image, its visibility and enabled state, and the
            // progress view.
            fragment.commentInput.setEnabled(false);
            fragment.commentSendButton.setVisibility(View.INVISIBLE);
            fragment.commentSendButton.setEnabled(false);
            fragment.commentLoadProgress.setVisibility(View.VISIBLE);
            final String content = fragment.commentInput.getText().toString().trim();
            if (content.isEmpty()) {
                AppUtils.showToast(fragment.hostActivity, fragment.getString(R.string.comment_cannot_be_empty));
                fragment.commentSendButton.setImageResource(R.drawable.ic_coloring_finish_comment);
                fragment.commentSendButton.setVisibility(View.VISIBLE);
                fragment.commentSendButton.setEnabled(true);
                fragment.commentLoadProgress.setVisibility(View.GONE);
                fragment.commentInput.setEnabled(true);
            } else {
                String name = UserProfile.getNickname(fragment.hostActivity);
                if (!TextUtils.isEmpty(name)) {
                    ApiClient.getInstance(fragment.hostActivity)
                            .sendComment(name, fragment.colorFillInfo.getId(), content, new SendCommentCallback(fragment));
                } else {
                    // No comment request is made in this branch; only the nickname dialog is
                    // shown, with the "artShow" source tag.
                    NicknameDialogFragment f = new NicknameDialogFragment();
                    f.showNicknameDialog(fragment.hostActivity, "artShow");
                }
            }
        }
        // 0：打开评论列表
        if (fragment.animFrame == 0) {
            AnalyticsManager.getInstance().trackEvent("view_pic_comments", null);
            String id = fragment.colorFillInfo.getId();
            // The picture id travels under the "item_id" key of the comment dialog's arguments.
            Bundle bundle = MessageHelper.makeStringBundle("item_id", id);
            CommentDialogFragment f = new CommentDialogFragment();
            f.setArguments(bundle);
            f.showIfNeeded(fragment.hostActivity);
        }
    }
}
