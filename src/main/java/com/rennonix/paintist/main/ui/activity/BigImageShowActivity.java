/*
 * Shows one coloring picture full screen with fade transitions, choosing its source by the type in
 * the fill info passed in the intent. For type 0 it reads a cached SVG file, XORs each byte back,
 * and loads the text into an SVG document whose paint and load callbacks receive this activity.
 * For any other type it decodes a cached bitmap on a background task and sets it on the zoom view
 * when the task completes.
 */
package com.rennonix.paintist.main.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.transition.Fade;
import android.view.WindowManager;

import app.files.CacheFiles;
import app.ui.listener.BigImageShowCallback;
import app.ui.listener.BigImageShowLoadCallback;
import app.ui.listener.BigImageShowPaintCallback;
import app.ui.listener.BigImageZoomListener;

import app.common.TaskExecutor;
import svg.SvgDocument;
import svg.SvgStringSource;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class BigImageShowActivity extends CBBaseActivity {

    public ZoomImageView zoomImageView;
    /**
     * Read from the "color_fill_info" extra and used without a null check, so callers must always
     * supply it.
     */
    public ColorFillInfo colorFillInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_big_image_show);

        colorFillInfo = getIntent().getParcelableExtra("color_fill_info");
        Fade fade = new Fade();
        fade.setDuration(500);
        getWindow().setEnterTransition(fade);
        getWindow().setExitTransition(fade);
        zoomImageView = findViewById(R.id.ziv_big_image);

        zoomImageView.setImageSingleTapUpListener(new BigImageZoomListener(this));

        // Type 0 takes the SVG path; every other value takes the bitmap path.
        if (colorFillInfo.getType() == 0) {
            String path = CacheFiles.getSvgFile(this, colorFillInfo.getId()).getAbsolutePath();
            byte[] data = null;

            // decrypt the XOR-obfuscated svg file
            try (FileInputStream fileInputStream = new FileInputStream(path)) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n = 0;
                // Each chunk is XORed with the same single key byte, but only the n bytes actually
                // read are written out, so the output length matches the file length. A 2500-byte
                // file, for example, is read as chunks of 1024, 1024 and 452.
                while (-1 != (n = fileInputStream.read(buffer))) {
                    for (int i = 0; i < 1024; i++) {
                        buffer[i] = (byte) (buffer[i] ^ 0x79);
                    }
                    byteArrayOutputStream.write(buffer, 0, n);
                }
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();

                data = byteArrayOutputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // This String constructor decodes the bytes with the platform default charset.
            String svgString = new String(data);
            // level (the renderer's log level) is static, so it applies to every SvgDocument loaded afterwards in the
            // process.
            SvgDocument.level = 3;
            SvgDocument svgDocument = new SvgStringSource(svgString);

            svgDocument.paintCallback = new BigImageShowPaintCallback(this);
            svgDocument.load(new BigImageShowLoadCallback(this));

        } else {
            BigImageShowCallback loadListener = new BigImageShowCallback(this);
            ImageLoadTask task = new ImageLoadTask(this, colorFillInfo.getId());
            task.listener = loadListener;
            TaskExecutor.execute(task, new Void[0]);

        }
    }

    /**
     * The task holds the application context rather than the activity. It decodes the bitmap on a
     * background thread and delivers it on the main thread in onPostExecute.
     */
    public static class ImageLoadTask extends AsyncTask<Void,Void,Bitmap> {
        @SuppressLint("StaticFieldLeak")
        public final Context appContext;
        public final String imageId;

        public LoadListener listener;

        public ImageLoadTask(Context context, String imgId) {
            appContext = context.getApplicationContext();
            imageId = imgId;
        }

        @Override
        public Bitmap doInBackground(Void... args) {
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and that null is then passed to the view.
            return BitmapFactory.decodeFile(CacheFiles.cacheBottom(appContext, imageId).getAbsolutePath());
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            // The listener is cast to BigImageShowCallback, so any other LoadListener assigned
            // here would throw a ClassCastException. The bitmap goes to the zoom view of the
            // activity held by that callback.
            if (this.listener != null) {
                ((BigImageShowCallback) this.listener).activity.zoomImageView.setImageBitmap(bitmap);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Has no methods; it only serves as the declared type of the listener field.
         */
        public interface LoadListener {
        }
    }
}
