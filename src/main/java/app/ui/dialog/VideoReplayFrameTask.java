/*
 * Renders and encodes one frame of the coloring replay video, then hands off to the next step. It
 * marks the area at index as filled on the fragment's zoom view, draws the view into a bitmap,
 * encodes that as frame index and updates the progress bar. Before the last area it asks the
 * fragment to continue with index + 1. At the last area it appends ten frames of a fixed image,
 * stops the encoder, renames the temporary video file, hides the video container and opens the
 * share dialog only when the rename succeeded.
 */
package app.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import app.common.Logger2;
import app.asset.loader.ShareHelper;
import app.video.VideoEncoder;

import com.rennonix.paintist.main.model.Area;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class VideoReplayFrameTask implements Runnable {
    public final FinishArtShowDialogFragment fragment;
    /**
     * Raw list whose elements are cast to Area; index selects this run's element.
     */
    public final java.util.List areas;
    public final int index;
    public final VideoEncoder videoEncoder;
    /**
     * Frames for areas are numbered 0 to totalFrames - 1, so that last value triggers the
     * finishing steps.
     */
    public final int totalFrames;

    public VideoReplayFrameTask(FinishArtShowDialogFragment _fragment, java.util.List _areas, int _index, VideoEncoder _videoEncoder, int _totalFrames) {
        fragment = _fragment;
        areas = _areas;
        index = _index;
        videoEncoder = _videoEncoder;
        totalFrames = _totalFrames;
    }

    @Override
    public final void run() {
        final FinishArtShowDialogFragment fragment = this.fragment;
        final java.util.List areas = this.areas;
        final int index = this.index;
        final VideoEncoder videoEncoder = this.videoEncoder;
        final int totalFrames = this.totalFrames;
        final Activity hostActivity = fragment.getActivity();
        // A detached fragment ends the chain here: nothing is encoded and the next frame is never
        // scheduled.
        if (hostActivity == null) {
            return;
        }

        if (fragment.artImage == null) {
            FinishArtShowDialogFragment.log.error("generateVideoWhenReplay ===> mZoomImageView == null", null);
            return;
        }

        // Throws IndexOutOfBoundsException if index is past the end of the list.
        Area area = (Area) areas.get(index);
        fragment.artImage.markAreaFilled(area);

        //generate bitmap for encode video
        Bitmap bitmap = Bitmap.createBitmap(fragment.artImage.getWidth(), fragment.artImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts by the negative scroll offset so the part of the view currently scrolled into
        // sight lands at the bitmap's origin.
        canvas.translate(-fragment.artImage.getScrollX(), -fragment.artImage.getScrollY());
        fragment.artImage.draw(canvas);
        videoEncoder.encodeFrame(bitmap, index);
        // Recycled immediately, so encodeFrame must be done with the pixels by the time it
        // returns.
        bitmap.recycle();
        if (fragment.videoProgress != null) {
            fragment.videoProgress.setProgress(index);
        }

        // E.g. with totalFrames 50, index 49 is the last area frame, and the fixed image fills
        // frames 50 to 59.
        if (index >= totalFrames - 1) {
            for (int i = 1; i <= 10; i++) {
                // Decoded again on each pass because each copy is recycled right after encoding.
                Bitmap staticBmp = BitmapFactory.decodeResource(hostActivity.getResources(), R.drawable.pic_generated_video_log);
                videoEncoder.encodeFrame(staticBmp, index + i);
                staticBmp.recycle();
            }
            videoEncoder.stop(); //stop

            Logger2 logger = ShareHelper.log;
            boolean renamed = ShareHelper.Holder.INSTANCE.renameVideoTempToFormal(hostActivity, fragment.colorFillInfo);
            // Both branches hide the container and release the keep-screen-on flag; only a
            // successful rename leads to the share dialog.
            if (!renamed) {
                if (fragment.videoContainer != null) {
                    fragment.videoContainer.setVisibility(View.GONE);
                    fragment.videoContainer.setKeepScreenOn(false);
                }
            } else {
                if (fragment.videoContainer != null) {
                    fragment.videoContainer.setVisibility(View.GONE);
                    fragment.videoContainer.setKeepScreenOn(false);
                }
                fragment.showShareMethodDialog();
            }
        } else {
            // Continues the replay one area at a time through the fragment.
            fragment.playDrawProgress(areas, (index + 1), videoEncoder);
        }

    }
}
