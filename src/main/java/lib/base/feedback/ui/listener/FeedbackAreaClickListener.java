package lib.base.feedback.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

/**
 * A tap anywhere on the feedback area puts the cursor at the end of the description and opens the
 * keyboard.
 */
public final class FeedbackAreaClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FeedbackAreaClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.contentEditText == null) {
            return;
        }
        activity.contentEditText.requestFocus();
        activity.contentEditText.setSelection(activity.contentEditText.getText().length());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(activity.contentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
