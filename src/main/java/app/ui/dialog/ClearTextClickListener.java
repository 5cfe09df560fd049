/*
 * Click listener that empties the given EditText whenever the view it is attached to is clicked.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.EditText;

public final class ClearTextClickListener implements View.OnClickListener {
    public final EditText editText;

    public ClearTextClickListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = this.editText;
        editText.setText("");
    }
}
