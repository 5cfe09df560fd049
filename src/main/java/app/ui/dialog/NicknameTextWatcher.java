/*
 * Watches the comment dialog's input field. It hides the send button once the text spans more than
 * five lines, showing a toast each time, and enables the button only when the text is not blank.
 */
package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.prefs.AppUtils;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class NicknameTextWatcher implements TextWatcher {
    public final CommentDialogFragment fragment;


    public NicknameTextWatcher(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The toast fires on every change while the text is over the limit, not only when the
        // limit is first crossed.
        int lineCount = fragment.commentInput.getLineCount();
        // 根据最高行数限制做限制动作
        if (lineCount > 5) {
            // 最多5行，不能再显示发送按钮
            fragment.sendButton.setVisibility(View.GONE);
            AppUtils.showToast(
                    fragment.hostActivity,
                    fragment.getString(R.string.msg_comment_exceed_max_length)
            );
        } else {
            fragment.sendButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Visibility and enabled state are set separately, so the button can be visible but disabled
     * when the text is blank.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 控制发送按钮的显示状态
        fragment.sendButton.setEnabled((s != null && !s.toString().trim().isEmpty()));
    }
}
