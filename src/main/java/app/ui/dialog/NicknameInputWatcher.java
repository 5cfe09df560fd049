package app.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches the nickname field and enables the confirm button only while the name is not all
 * whitespace. NicknameConfirmClickListener still checks the name when it is clicked.
 */
public class NicknameInputWatcher implements TextWatcher {
    public final NicknameDialogFragment fragment;
    public final TextView confirmView;

    public NicknameInputWatcher(NicknameDialogFragment fragment, TextView confirmView) {
        this.fragment = fragment;
        this.confirmView = confirmView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        confirmView.setEnabled(s != null && !s.toString().trim().isEmpty());
    }
}
