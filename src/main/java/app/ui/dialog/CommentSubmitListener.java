/*
 * Handles the send button of CommentDialogFragment. It swaps the button for a progress indicator,
 * locks the input and rejects blank text with a toast. If a nickname is stored, it sends the
 * comment through ApiClient and CommentDialogSendCallback receives the result. If no nickname is
 * stored, it opens the nickname dialog instead of sending.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.network.api.ApiClient;
import app.prefs.AppUtils;
import app.prefs.UserProfile;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class CommentSubmitListener implements View.OnClickListener {
    public final CommentDialogFragment fragment;

    public CommentSubmitListener(CommentDialogFragment commentDialogFragment) {
        this.fragment = commentDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        CommentDialogFragment commentDialogFragment = this.fragment;
        // 0 and 8 are View.VISIBLE and View.GONE. The swap happens before any check below, so
        // every return path leaves the input disabled.
        commentDialogFragment.sendProgress.setVisibility(0);
        commentDialogFragment.sendButton.setVisibility(8);
        commentDialogFragment.commentInput.setEnabled(false);
        // Text that is empty or only whitespace shows the comment_is_null toast and stops here.
        if (commentDialogFragment.commentInput.getText().toString().trim().isEmpty()) {
            AppUtils.showToast(commentDialogFragment.hostActivity, commentDialogFragment.getString(R.string.comment_is_null));
            return;
        }
        String nickName = UserProfile.getNickname(commentDialogFragment.hostActivity);
        // With a nickname set, the untrimmed text is sent for the item_id argument, and the
        // fragment goes to CommentDialogSendCallback.
        if (!TextUtils.isEmpty(nickName)) {
            String comment = commentDialogFragment.commentInput.getText().toString();
            Bundle args = commentDialogFragment.getArguments();
            // Without arguments there is no item id to attach, so the send is skipped and only a
            // debug line is logged.
            if (args == null) {
                CommentDialogFragment.LOG.debug("CommentDialogFragment bundle is null");
                return;
            } else {
                ApiClient.getInstance(commentDialogFragment.hostActivity).sendComment(nickName, args.getString("item_id"), comment, new CommentDialogSendCallback(commentDialogFragment));
                return;
            }
        }
        // Reached only when no nickname is stored. The nickname dialog opens with the source tag
        // "Comment", and nothing is sent in this call.
        FragmentActivity activity = commentDialogFragment.getActivity();
        if (activity != null) {
            new NicknameDialogFragment().showNicknameDialog(activity, "Comment");
        }
    }
}
