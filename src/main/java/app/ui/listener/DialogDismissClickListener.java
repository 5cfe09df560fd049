/*
 * Closes the colouring screen's popup when the view this listener is attached to is clicked, by
 * calling its dismiss method.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 *  弹出窗口关闭的点击监听器
 */
public class DialogDismissClickListener implements View.OnClickListener {

    public final ColorFillActivity.ColorFillPopup dialog;

    public DialogDismissClickListener(ColorFillActivity.ColorFillPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
