package app.video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.common.Logger2;

/**
 * Encodes the replay of a picture into an H.264 MP4 file with MediaCodec and MediaMuxer. Each frame
 * is a bitmap drawn centred on white into a width x height frame; frame n is shown at n / FRAME_RATE
 * seconds. Call open, then encodeFrame for each frame in order, then stop. When the device has no
 * encoder, or a step fails, the remaining calls do nothing and stop deletes the partial file, so no
 * broken video is ever left at the path.
 */
public class VideoEncoder {
    public static final Logger2 LOG = Logger2.getLogger(VideoEncoder.class);

    public static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    public static final int FRAME_RATE = 20;
    public static final int BIT_RATE = 4000000;
    public static final int I_FRAME_INTERVAL = 1;
    // Timeout of one dequeue, and how many of them to wait for a buffer or the end of stream
    public static final long TIMEOUT_US = 10000L;
    public static final int MAX_WAITS = 300;

    public MediaCodec codec;
    public MediaMuxer muxer;
    public MediaCodec.BufferInfo bufferInfo;
    public int trackIndex = -1;
    public boolean muxerStarted;
    public boolean failed;
    public String outputPath;
    public int width;
    public int height;
    public long lastPresentationTimeUs = -1;
    public int frameCount;
    // The frame every bitmap is drawn into before conversion
    public Bitmap frameBitmap;
    public Canvas frameCanvas;
    public int[] argb;
    public byte[] row;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Starts an encoder writing to path. Odd sizes are rounded down to even, as YUV 4:2:0 needs.
     */
    public void open(@NonNull String path, int width, int height) {
        release();
        this.outputPath = path;
        this.width = Math.max(2, width & ~1);
        this.height = Math.max(2, height & ~1);
        this.failed = false;
        this.frameCount = 0;
        this.lastPresentationTimeUs = -1;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, this.width, this.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            bufferInfo = new MediaCodec.BufferInfo();
            frameBitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            frameCanvas = new Canvas(frameBitmap);
            argb = new int[this.width * this.height];
            row = new byte[this.width];
        } catch (IOException | RuntimeException e) {
            LOG.error("open video encoder failed: " + path, e);
            fail();
        }
    }

    public void prepare(@NonNull String path, int width, int height) {
        open(path, width, height);
    }

    /**
     * Encodes bitmap as frame index. The bitmap is only read during the call, so the caller may
     * recycle it afterwards. Indexes must grow; a repeated one is shown right after the previous.
     */
    public void encodeFrame(@Nullable Bitmap bitmap, int index) {
        if (failed || codec == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            drawFrame(bitmap);
            long presentationTimeUs = index * 1000000L / FRAME_RATE;
            if (presentationTimeUs <= lastPresentationTimeUs) {
                presentationTimeUs = lastPresentationTimeUs + 1;
            }
            int inputIndex = dequeueInput();
            if (inputIndex < 0) {
                LOG.error("encodeFrame ===> no input buffer for frame " + index, null);
                fail();
                return;
            }
            Image image = codec.getInputImage(inputIndex);
            if (image == null) {
                LOG.error("encodeFrame ===> no input image", null);
                fail();
                return;
            }
            writeYuv(image);
            codec.queueInputBuffer(inputIndex, 0, width * height * 3 / 2, presentationTimeUs, 0);
            lastPresentationTimeUs = presentationTimeUs;
            frameCount++;
            drain(false);
        } catch (RuntimeException e) {
            LOG.error("encodeFrame ===> failed at frame " + index, e);
            fail();
        }
    }

    public void addFrame(@Nullable Bitmap bitmap, int index) {
        encodeFrame(bitmap, index);
    }

    /**
     * Ends the stream, writes what is left and closes the file. Without any frame, or after a
     * failure, the file is deleted.
     */
    public void stop() {
        boolean complete = false;
        if (!failed && codec != null) {
            try {
                int inputIndex = dequeueInput();
                if (inputIndex >= 0) {
                    codec.queueInputBuffer(inputIndex, 0, 0, Math.max(0, lastPresentationTimeUs + 1),
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    complete = drain(true);
                }
            } catch (RuntimeException e) {
                LOG.error("stop ===> end of stream failed", e);
            }
        }
        boolean started = muxerStarted;
        release();
        // release marks a failure when the muxer could not finish the file
        complete = complete && started && frameCount > 0 && !failed;
        if (!complete) {
            deleteOutput();
        }
        LOG.info("stop ===> " + frameCount + " frames, complete = " + complete);
    }

    public void finish() {
        stop();
    }

    /**
     * Fits the bitmap inside the frame, keeping its shape, on a white background.
     */
    public final void drawFrame(@NonNull Bitmap bitmap) {
        frameCanvas.drawColor(Color.WHITE);
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        frameCanvas.drawBitmap(bitmap, null, new RectF(left, top, left + w, top + h), paint);
        frameBitmap.getPixels(argb, 0, width, 0, 0, width, height);
    }

    /**
     * Converts the frame to YUV 4:2:0 (BT.601, video range) into the planes of the input image,
     * following their row and pixel strides. Each chroma sample comes from the top-left pixel of its
     * 2 x 2 block.
     */
    public final void writeYuv(@NonNull Image image) {
        Image.Plane[] planes = image.getPlanes();
        int w = Math.min(width, image.getWidth());
        int h = Math.min(height, image.getHeight());

        ByteBuffer yBuffer = planes[0].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int yPixelStride = planes[0].getPixelStride();
        for (int y = 0; y < h; y++) {
            int offset = y * width;
            for (int x = 0; x < w; x++) {
                int c = argb[offset + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                row[x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
            }
            if (yPixelStride == 1) {
                yBuffer.position(y * yRowStride);
                yBuffer.put(row, 0, w);
            } else {
                for (int x = 0; x < w; x++) {
                    yBuffer.put(y * yRowStride + x * yPixelStride, row[x]);
                }
            }
        }

        ByteBuffer uBuffer = planes[1].getBuffer();
        ByteBuffer vBuffer = planes[2].getBuffer();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();
        for (int y = 0; y < h / 2; y++) {
            int offset = y * 2 * width;
            for (int x = 0; x < w / 2; x++) {
                int c = argb[offset + x * 2];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                uBuffer.put(y * uRowStride + x * uPixelStride,
                        (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                vBuffer.put(y * vRowStride + x * vPixelStride,
                        (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
            }
        }
    }

    /**
     * Waits for a free input buffer, writing out encoded output meanwhile. -1 when none came.
     */
    public final int dequeueInput() {
        for (int i = 0; i < MAX_WAITS; i++) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                return index;
            }
            drain(false);
        }
        return -1;
    }

    /**
     * Moves encoded output into the muxer. Without endOfStream it returns as soon as nothing is
     * ready; with it, it waits for the end of stream and reports whether it came.
     */
    public final boolean drain(boolean endOfStream) {
        int waits = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++waits > MAX_WAITS) {
                    return false;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (!muxerStarted) {
                    trackIndex = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // The codec config already went to the muxer with the output format
                    bufferInfo.size = 0;
                }
                if (data != null && bufferInfo.size > 0 && muxerStarted) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return true;
                }
            }
        }
    }

    public final void fail() {
        failed = true;
        release();
    }

    /**
     * Frees the codec, the muxer and the frame buffers; safe to call more than once.
     */
    public final void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException e) {
                LOG.warn("codec stop failed", e);
            }
            codec.release();
            codec = null;
        }
        if (muxer != null) {
            if (muxerStarted) {
                try {
                    muxer.stop();
                } catch (RuntimeException e) {
                    LOG.warn("muxer stop failed", e);
                    failed = true;
                }
            }
            muxer.release();
            muxer = null;
        }
        muxerStarted = false;
        trackIndex = -1;
        if (frameBitmap != null) {
            frameBitmap.recycle();
            frameBitmap = null;
        }
        frameCanvas = null;
    }

    public final void deleteOutput() {
        if (outputPath != null) {
            File file = new File(outputPath);
            if (file.exists() && !file.delete()) {
                LOG.error("delete unfinished video failed: " + outputPath, null);
            }
        }
    }
}
