/*
 * Checks the description, then hands the description, the contact method and the log-upload choice
 * to the feedback screen's presenter to submit.
 */
package lib.base.feedback.ui.listener;

import android.text.TextUtils;
import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * Sends the typed feedback. An empty description is refused with a toast and nothing is sent.
 */
public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed before the check, so a blank description such as "   " becomes ""
        // and is refused as empty.
        String content = activity.contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            activity.showToast(activity.getString(R.string.feedback_content_empty));
            activity.contentEditText.requestFocus();
            return;
        }
        String contactMethod = activity.contactMethodEditTxt.getText().toString().trim();
        // The contact method is trimmed but not checked, so it may reach the presenter as "".
        activity.getPresenter().submitFeedback(content, contactMethod, activity.uploadLogCheckBox.isChecked());
    }
}
