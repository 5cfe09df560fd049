/*
 * Renders one step of a fill-replay video. It marks the area at the current index as filled on the
 * picture view, snapshots the view into a bitmap, and adds that bitmap to the encoder under the
 * same index. Before the last index it schedules the next step. At the last index it appends ten
 * logo frames, finishes the encoder and renames the temporary video, opening the share dialog only
 * when the rename succeeds.
 */
package app.ui.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.rennonix.paintist.main.model.Area;

import java.util.List;

import app.asset.loader.ShareHelper;
import app.video.VideoEncoder;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class VideoFrameRunnable implements Runnable {

    public final List areas;
    /**
     * length holds the index of the area to fill in this run, not a list size, and it doubles as
     * the frame number.
     */
    public final int length;
    public final VideoEncoder encoder;
    public final int frameCount;
    public final ChallengeSuffixPlotDialog fragment;

    public VideoFrameRunnable(ChallengeSuffixPlotDialog fragment, List list, int i, VideoEncoder videoEncoder, int i2) {
        this.fragment = fragment;
        this.areas = list;
        this.length = i;
        this.encoder = videoEncoder;
        this.frameCount = i2;
    }

    @Override
    public final void run() {
        ChallengeSuffixPlotDialog fragment = this.fragment;
        List list = this.areas;
        int frameIndex = this.length;
        VideoEncoder encoder = this.encoder;
        int frameCount = this.frameCount;
        // With no picture view the run logs and returns without scheduling anything, so the replay
        // chain stops there.
        if (fragment.pictureView == null) {
            ChallengeSuffixPlotDialog.LOG.error("generateVideoWhenReplay ===> mZoomImageView == null", null);
        } else {
            Area area = (Area) list.get(frameIndex);

            fragment.pictureView.markAreaFilled(area);

            // 创建ARGB_8888位图
            Bitmap bitmap = Bitmap.createBitmap(
                    fragment.pictureView.getWidth(),
                    fragment.pictureView.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            // 绘制图片内容
            Canvas canvas = new Canvas(bitmap);
            // Shifting by the negative scroll offset draws the view's visible region into the
            // bitmap rather than the region at its content origin.
            canvas.translate(
                    -fragment.pictureView.getScrollX(),
                    -fragment.pictureView.getScrollY()
            );
            fragment.pictureView.draw(canvas);
            encoder.addFrame(bitmap, frameIndex);
            // The bitmap is recycled right after addFrame, so the encoder has to be done with it
            // by the time addFrame returns.
            bitmap.recycle();
            if (fragment.videoProgress != null) {
                fragment.videoProgress.setProgress(frameIndex);
            }
            if (frameIndex >= frameCount - 1) {
                // 末尾追加 10 帧结尾图
                for (int i = 1; i <= 10; i++) {
                    Bitmap logoBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.pic_generated_video_log);

                    // Logo frames continue the numbering. With frameCount 50, the last area is
                    // frame 49 and the logo takes frames 50 to 59.
                    encoder.addFrame(logoBitmap, frameIndex + i);
                    logoBitmap.recycle();
                }

                encoder.finish();
                if (ShareHelper.Holder.INSTANCE.renameVideoTempToFormal(fragment.getContext(), fragment.colorFillInfo)) {
                    if (fragment.videoContainer != null) {
                        fragment.videoContainer.setVisibility(View.GONE);
                        fragment.videoContainer.setKeepScreenOn(false);
                    }
                    fragment.showShareMethodDialog();
                } else {
                    if (fragment.videoContainer != null) {
                        fragment.videoContainer.setVisibility(View.GONE);
                        fragment.videoContainer.setKeepScreenOn(false);
                    }
                }
            } else {
                fragment.scheduleFillReplay(list, frameIndex + 1, encoder);
            }
        }
    }
}
