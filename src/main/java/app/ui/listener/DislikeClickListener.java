/*
 * Handles the "dislike this picture" button in the colouring dialog. The first tap marks the
 * button selected, changes its label and, when a picture id is known, reports the dislike. It also
 * stores the picture in the local disliked list and thanks the user.
 */
package app.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.network.api.TrackingManager;
import app.prefs.AppUtils;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 不喜欢本图按钮点击监听器
 */
public final class DislikeClickListener implements View.OnClickListener {
    public final ColorFillActivity.ColorFillDialog dialog;
    public final AppCompatTextView feedbackText;

    public DislikeClickListener(ColorFillActivity.ColorFillDialog dialog, AppCompatTextView feedbackText) {
        this.dialog = dialog;
        this.feedbackText = feedbackText;
    }

    @Override
    public void onClick(View view) {
        ColorFillActivity.ColorFillDialog dialog = this.dialog;
        TextView feedbackText = this.feedbackText;

        // The selected state acts as a one-time guard: once set, later taps do nothing, so the
        // dislike is reported at most once per button.
        if (!feedbackText.isSelected()) {
            feedbackText.setSelected(true);

            // The label changes even when no picture id is available; only the reporting steps
            // depend on the id.
            feedbackText.setText(R.string.dislike_picture);

            if (!TextUtils.isEmpty(dialog.pictureId)) {
                // The dialog may no longer be attached, so a null context skips tracking, local
                // storage and the toast together.
                Context context = dialog.getContext();

                if (context != null) {
                    // The "add" action is sent to the tracking service with the picture id before
                    // the local list is updated.
                    TrackingManager.getInstance(context).trackDislike("add", dialog.pictureId);
                    // 同时将此图加入本地不喜欢列表
                    AppUtils.updateDislikedPicture(context, dialog.pictureId, true, false);
                    // 同时弹出感谢
                    AppUtils.showToast(context, context.getString(R.string.thank_you_for_your_feedback));
                }
            }
        }
    }
}
