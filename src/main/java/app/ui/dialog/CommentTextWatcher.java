/*
 * Watches the comment input and keeps the fragment's send button in step with it. Non-blank text
 * switches the button to send mode (animFrame 1) and hides the comment count, while blank text
 * returns to view-comments mode (animFrame 0). It also shows a toast when the text goes past five
 * lines or reaches 300 characters.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class CommentTextWatcher implements TextWatcher {

    public final FinishArtShowDialogFragment fragment;

    public CommentTextWatcher(FinishArtShowDialogFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The line count comes from the input's layout. Above five lines the send button is
        // hidden, so an over-long comment can't be sent until lines are removed, and the toast
        // repeats on every edit made while it is too long.
        if (fragment.commentInput.getLineCount() > 5) {
            AppUtils.showToast(fragment.hostActivity, fragment.getString(R.string.msg_comment_exceed_max_length));
            fragment.commentSendButton.setVisibility(View.GONE);
        } else {
            fragment.commentSendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 有内容时切换为发送模式，否则为查看评论模式
        if (editable != null && !editable.toString().trim().isEmpty()) {
            fragment.commentSendButton.setImageResource(R.drawable.ic_coloring_finish_comment_send);
            fragment.animFrame = 1;
            fragment.commentCountText.setVisibility(View.GONE);

        } else {
            fragment.commentSendButton.setImageResource(R.drawable.ic_coloring_finish_comment);
            fragment.animFrame = 0;
            fragment.commentCountText.setVisibility(View.VISIBLE);
        }
        // This check counts raw length, whitespace included, and only warns without hiding or
        // disabling anything.
        if (editable.length() >= 300) {
            AppUtils.showToast(fragment.hostActivity, fragment.getString(R.string.msg_comment_exceed_max_length));
        }
    }
}
