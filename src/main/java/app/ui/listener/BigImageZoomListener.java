/*
 * Treats a single tap anywhere on the big-image zoom view as a close request and finishes the
 * activity with its shared-element transition. The zoom, move and long-press callbacks are all
 * empty.
 */
package app.ui.listener;

import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;

import com.rennonix.paintist.main.ui.activity.BigImageShowActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

public class BigImageZoomListener implements ZoomImageView.ImageTouchListener {

    public final BigImageShowActivity activity;

    public BigImageZoomListener(BigImageShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZoomStateChanged(boolean zoomFlag) {

    }

    @Override
    public void onZoomChanged(@Nullable ScaleGestureDetector detector) {

    }

    @Override
    public void onMoveStateChanged(boolean moveFlag) {

    }

    @Override
    public void onSingleTapAt(float x, float y) {
        activity.finishAfterTransition();
    }

    @Override
    public void onLongPressAt(float x, float y) {

    }
}
