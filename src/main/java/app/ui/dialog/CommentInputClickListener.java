/*
 * When the comment box is tapped, marks the finish-art dialog as sharing and sends the
 * begin_input_pic_comment event, but only on the first tap.
 */
package app.ui.dialog;

import android.view.View;

import app.analytics2.AnalyticsManager;

/**
 * 评论输入框按下监听
 */
public class CommentInputClickListener implements View.OnClickListener {

    public final FinishArtShowDialogFragment fragment;

    public CommentInputClickListener(FinishArtShowDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FinishArtShowDialogFragment owner = this.fragment;
        // isSharing is the flag ScrollLayoutListener checks before it measures the comment area.
        owner.isSharing = true;
        // isDownloading serves here as the once-only guard for the analytics event.
        if (!owner.isDownloading) {
            owner.isDownloading = true;
            AnalyticsManager.getInstance().trackEvent("begin_input_pic_comment", null);
        }
    }
}
