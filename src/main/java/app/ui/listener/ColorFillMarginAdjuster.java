/*
 * Places the gift node and the gift icon over the progress bar by setting one horizontal margin on
 * each. The margin comes from the bar's measured width and the view's own width. Right-to-left
 * layouts get a left margin based on 80 percent of the bar width, and all other layouts get a
 * right margin based on 20 percent.
 */
package app.ui.listener;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillMarginAdjuster implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillMarginAdjuster(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Widths are zero before layout, so this task has to run after the views are measured;
        // otherwise every margin comes out 0.
        float endPosition = activity.progressBarLayout.getWidth() * 0.8f;
        float startPosition = activity.progressBarLayout.getWidth() * 0.2f;
        // Half the view's width is subtracted from each mark: a 500 px bar and a 40 px node give
        // 400 - 20 = 380 for right-to-left and 100 - 20 = 80 otherwise.
        float rtlNodeLength = endPosition - activity.progressGiftNode.getWidth() * 0.5f;
        float rtlIconLength = endPosition - activity.progressGiftIcon.getWidth() * 0.5f;
        float ltrNodeLength = startPosition - activity.progressGiftNode.getWidth() * 0.5f;
        float ltrIconLength = startPosition - activity.progressGiftIcon.getWidth() * 0.5f;
        if (activity.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activity.progressGiftNode.getLayoutParams();
            if (params != null) {
                // The cast to int truncates toward zero, so 380.6 becomes 380; calling
                // setLayoutParams again makes the view request a new layout with the changed
                // margin.
                params.leftMargin = (int) rtlNodeLength;
                activity.progressGiftNode.setLayoutParams(params);
            }
            ConstraintLayout.LayoutParams iconParam = (ConstraintLayout.LayoutParams) activity.progressGiftIcon.getLayoutParams();
            if (iconParam != null) {
                iconParam.leftMargin = (int) rtlIconLength;
                activity.progressGiftIcon.setLayoutParams(iconParam);
            }
        } else {
            ConstraintLayout.LayoutParams nodeParams = (ConstraintLayout.LayoutParams) activity.progressGiftNode.getLayoutParams();
            if (nodeParams != null) {
                nodeParams.rightMargin = (int) ltrNodeLength;
                activity.progressGiftNode.setLayoutParams(nodeParams);
            }
            ConstraintLayout.LayoutParams iconParam = (ConstraintLayout.LayoutParams) activity.progressGiftIcon.getLayoutParams();
            if (iconParam != null) {
                iconParam.rightMargin = (int) ltrIconLength;
                activity.progressGiftIcon.setLayoutParams(iconParam);
            }
        }
    }
}
