/*
 * Makes a VideoView take the full size its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec size for exact and at-most specs and 0 when the spec is
        // unspecified.
        int i = VideoView.getDefaultSize(0, widthMeasureSpec);
        int j = VideoView.getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(i, j);
    }
}
