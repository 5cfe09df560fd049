/*
 * Global layout listener for the finish-art dialog. While the dialog is in sharing mode, it checks
 * where the comment container sits in the window on every layout pass. Once that container's top
 * reaches the upper three quarters of the screen height, it hides the ad container.
 */
package app.ui.dialog;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import app.util.MessageHelper;

import java.util.Objects;

/**
 * 评论区全局布局监听
 */
public class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FinishArtShowDialogFragment fragment;

    public ScrollLayoutListener(FinishArtShowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        FinishArtShowDialogFragment owner = this.fragment;
        // Nothing is measured until CommentInputClickListener has set isSharing, that is, until
        // the comment box has been tapped.
        if (owner.isSharing) {
            FinishArtShowDialogFragment.log.debug(MessageHelper.newStringBuilder("enter ").append(owner.commentContainer.getY()).append(" ").append(owner.commentContainer.getScrollY()).append(" ").append(owner.commentContainer.getTranslationY()).toString());
            DisplayMetrics metrics = owner.getResources().getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            // Integer division keeps the threshold whole; a 2400 px tall screen gives 600 and then
            // 1800, and a 2401 px screen gives the same 1800.
            int quarterHeight = screenHeight / 4;
            int threshold = quarterHeight * 3;
            Log.d("finishArtShow", "===> /4*3 height :" + threshold);
            Log.d("finishArtShow", "===> mCsComment height" + owner.commentContainer.getY());
            int[] location = new int[2];
            // location[1] is the container's top in window coordinates, and that is what gets
            // compared, not getY.
            owner.commentContainer.getLocationInWindow(location);
            Log.d("finishArtShow", "===> mCsComment height getLocationOnScreen()" + location[1]);
            // A top at 1700 against a threshold of 1800 hides the ad; this listener never makes
            // the ad visible again.
            if (location[1] <= threshold) {
                owner.adContainer.setVisibility(View.GONE);
                Log.d("finishArtShow", "===>mCsComment.getViewTreeObserver().addOnGlobalLayoutListener gone");
                Objects.requireNonNull(owner);
            }

        }
    }
}
