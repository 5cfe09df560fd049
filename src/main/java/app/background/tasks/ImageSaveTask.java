/*
 * Renders one picture, or a grid of several, into a single PNG under the public DCIM/Paintist
 * folder. The file goes either into a hidden temporary folder for sharing or straight into that
 * folder for keeping. onPreExecute shows a progress dialog tagged share_or_save_progress_dialog.
 * doInBackground loads each image through loadBitmap, draws them onto one canvas, may add a
 * watermark, writes the file and asks the media scanner to index it. onPostExecute dismisses the
 * dialog by the same tag and passes the file path to the SaveListener, so the listener must be set
 * before execute().
 */
package app.background.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.files.CacheFiles;
import app.prefs.AppUtils;
import app.prefs.DialogHelper;
import app.asset.loader.AppContextHolder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.common.Logger2;
import svg.SvgDocument;
import svg.SvgResult;
import svg.SvgStringSource;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ImageSaveTask extends AsyncTask<Void, Void, String> {
    public static final Logger2 log = Logger2.getLogger(ImageSaveTask.class);
    /**
     * Picture kind for the single-image case: 0 reads the cached SVG file and 1 reads the cached
     * bottom image. The list constructor sets -1.
     */
    public final int sourceType;
    @SuppressLint("StaticFieldLeak")
    public final FragmentActivity activity;

    public final String sourceId;

    public SaveListener listener;

    public final String shareTitle;
    /**
     * 0 saves into the hidden .tmp share folder and shows a loading message. 1 saves into
     * DCIM/Paintist itself and shows a saving message.
     */
    public final int saveMode;

    public List<ColorFillInfo> fillInfos;

    public final boolean withWatermark;

    public ImageSaveTask(@NonNull FragmentActivity activity, @Nullable String title, @NonNull String sourceId, int type, int mode, boolean water) {
        this.activity = activity;
        this.sourceId = sourceId;
        this.shareTitle = title;
        this.sourceType = type;
        this.saveMode = mode;
        this.withWatermark = water;
    }

    /**
     * With an empty list the task takes the single-image path with type -1, for which loadBitmap
     * returns null, so no picture is drawn.
     */
    public ImageSaveTask(@NonNull FragmentActivity act, @Nullable String title, @NonNull String id, @NonNull List<ColorFillInfo> infoList, int mode, boolean water) {
        this.activity = act;
        this.sourceId = id;
        this.fillInfos = infoList;
        this.shareTitle = title;
        this.sourceType = -1;
        this.saveMode = mode;
        this.withWatermark = water;
    }
    /**
     * Loads a picture scaled to fit within a size by size square, keeping its aspect ratio. It
     * returns null for an unknown type, an unreadable SVG file or a bottom image that fails to
     * decode.
     */
    @Nullable
    public final Bitmap loadBitmap(float size, int type, @NonNull String sourceId) {
        Bitmap bitmap = null;
        if (type == 0) {
            byte[] encode = null;
            File svgFile = CacheFiles.getSvgFile(activity, sourceId);
            String filePath = svgFile.getAbsolutePath();
            // Each byte read is XOR-ed with a fixed constant before it is kept, and the result is
            // parsed as SVG text.
            try (FileInputStream fileInput = new FileInputStream(filePath)) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int read;

                while ((read = fileInput.read(buffer)) != -1) {
                    // The whole 1024-byte buffer is XOR-ed, but only the first read bytes are
                    // written, so leftovers from a shorter last read never reach the output.
                    for (int i = 0; i < 1024; i++) {
                        buffer[i] ^= 0x79;
                    }
                    outputStream.write(buffer, 0, read);
                }
                outputStream.flush();
                outputStream.close();
                encode = outputStream.toByteArray();
            } catch (IOException e){
                e.printStackTrace();
            }

            if (encode == null) {
                return null;
            }

            String svgString = new String(encode);

            // SvgDocument.level is a static setting shared with every other parse, including
            // SvgLoadTask's, so it is set again before each one.
            SvgDocument.level = 3;
            final Drawable[] drawables = new Drawable[1];

            SvgStringSource source = new SvgStringSource(svgString);
            // The latch turns the callback-based load into a blocking call on this background
            // thread, waiting at most 10 seconds for onLoaded.
            final CountDownLatch latch = new CountDownLatch(1);
            source.load(new SvgDocument.SvgLoadCallback() {
                @Override
                public void onLoaded(SvgResult result) {
                    drawables[0] = result.getDrawable();
                    latch.countDown();
                }
            });
            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e){
                e.printStackTrace();
            }

            // For size 1024 and an 800 by 600 drawable, the scales are 1.28 and about 1.71. The
            // smaller one wins, so the bitmap becomes 1024 by 768.
            float widthScale = size / drawables[0].getIntrinsicWidth();
            float heightScale = size / drawables[0].getIntrinsicHeight();
            float scale = Math.min(widthScale, heightScale);
            int svgWidth = (int) (drawables[0].getIntrinsicWidth() * scale);
            int svgHeight = (int) (drawables[0].getIntrinsicHeight() * scale);

            bitmap = AppUtils.drawableToBitmap(drawables[0], svgWidth, svgHeight);
        } else if (type == 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, without allocating pixels, so that a
            // sample factor can be chosen.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(CacheFiles.getBottomFile(activity, sourceId).getAbsolutePath(), options);
            int widthScale = (int) (options.outWidth / size) ;
            int heightScale = (int) (options.outHeight / size);
            // Both ratios are truncated and the smaller is used. For a 3000 by 2000 image and size
            // 1024 the factor is min(2, 1) = 1, and a factor of 0 or 1 decodes at full size.
            options.inSampleSize = Math.min(widthScale, heightScale);
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(CacheFiles.getBottomFile(activity, sourceId).getAbsolutePath(), options);
            // Anything still larger than size is scaled down to fit. The 3000 by 2000 decode gets
            // fit = min(0.341, 0.512), giving 1024 by 682, and Math.max keeps very thin images at
            // least one pixel wide.
            if (bitmap != null && (bitmap.getWidth() > size || bitmap.getHeight() > size)) {
                float fit = Math.min(size / bitmap.getWidth(), size / bitmap.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * fit)), Math.max(1, (int) (bitmap.getHeight() * fit)), true);
                // createScaledBitmap can return the source itself when no resize is needed, so the
                // original is recycled only when a new bitmap came back.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Output lives in DCIM/Paintist on shared storage. A failed mkdirs is only logged.
        File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Paintist");
        if (!root.exists() && !root.mkdirs()) {
            log.error("application data root folder make failed!", null);
        }

        File shareFolder = null;
        switch (saveMode) {
            case 0:
                // The share folder gets a .nomedia file when it is first created. On later runs it
                // is emptied of earlier share files while that marker is kept.
                shareFolder = new File(root, ".tmp");
                if (!shareFolder.exists()) {
                    if (shareFolder.mkdirs()) {
                        File file = new File(shareFolder, ".nomedia");
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        log.error("application data temp folder make failed!", null);
                    }
                } else {

                    File files[] = shareFolder.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (!".nomedia".equals(file.getName()) && !file.delete()) {
                                log.error("delete old share file failed!", null);
                            }
                        }
                    }
                }
                break;
            case 1:
                shareFolder = root;
                break;
        }

        boolean multiImages = (fillInfos != null && fillInfos.size() > 0);
        // Grid images load at 512 so that two fit across the 1024-pixel sheet. A single image
        // loads at up to 1024.
        float resSize = multiImages ? 512 : 1024;

        Bitmap pic = null;
        Canvas canvas = null;
        int picWidth = (int) 1024.0f;
        // For example, 3 or 4 pictures give (size + 1) / 2 = 2 rows of 512, which is 1024.
        int picHeight = (int) (multiImages ? ((fillInfos.size() + 1) / 2) * resSize : resSize);

        log.debug("color ::: width ===> " + picWidth + ", height ===> " + picHeight);
        log.debug("water ::: width ===> " + picWidth + ", height ===> " + picHeight);

        // The watermark is 50 by 61 dp. The offsets place it 55 dp from the right and 65 dp from
        // the bottom, leaving about 5 dp and 4 dp of margin.
        int waterWidth = AppContextHolder.dpToPx(activity, 50.0f);
        int waterHeight = AppContextHolder.dpToPx(activity, 61.0f);

        int waterPaddingRight = picWidth - AppContextHolder.dpToPx(activity, 55.0f);
        int waterPaddingBottom = picHeight - AppContextHolder.dpToPx(activity, 65.0f);

        if (multiImages) {
            picWidth = (int) 1024.0f;
            picHeight = (int) (((fillInfos.size() + 1) / 2) * resSize);
            pic = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(pic);

            final int size = fillInfos.size();
            for (int i = 0; i < size; i++) {
                ColorFillInfo info = fillInfos.get(i);
                if (info == null || TextUtils.isEmpty(info.getId())) {
                    continue;
                }
                // Entries with no id, or that fail to load, leave their grid cell empty rather
                // than shifting later images.
                Bitmap bitmap = loadBitmap(resSize, info.getType(), info.getId());
                if (bitmap == null) {
                    continue;
                }

                // Two images per row: the row index is the truncated half of the position
                float baseTop = (int) (i * 1.0f / 2);
                // The column is the parity of the position. For i = 3 the row is 1 and the column
                // is 1, so the image lands at (512, 512).
                float baseLeft = i % 2;
                float top = baseTop * resSize;
                float left = baseLeft * resSize;

                canvas.drawBitmap(bitmap, left, top, null);
                bitmap.recycle();
            }
        } else {
            Bitmap bitmap = loadBitmap(resSize, this.sourceType, this.sourceId);
            if (bitmap != null) {
                // The single image sets the sheet size itself, so the watermark offsets are
                // recomputed from its real width and height.
                picWidth = bitmap.getWidth();
                picHeight = bitmap.getHeight();

                waterPaddingRight = picWidth - AppContextHolder.dpToPx(activity, 55.0f);
                waterPaddingBottom = picHeight - AppContextHolder.dpToPx(activity, 65.0f);

                pic = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(pic);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            }
        }

        // The file name is the current time in milliseconds, so repeated saves into the same
        // folder normally get new names.
        File shareFile = new File(shareFolder, System.currentTimeMillis() + ".png");
        if (!withWatermark) {
            Bitmap water = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pic_watermark);
            // The watermark resource is scaled to the dp size computed above. It is drawn only
            // when a canvas exists, which is not the case when the single image failed to load.
            Bitmap waterBitmap = Bitmap.createScaledBitmap(water, waterWidth, waterHeight, true);
            if (canvas != null) {
                canvas.drawBitmap(waterBitmap, waterPaddingRight, waterPaddingBottom, null);
            }
        }

        FileOutputStream fos = null;
        try {
            // With nothing drawn, the write is abandoned through the same IOException path, so
            // only a log entry records it.
            if (pic == null) {
                throw new IOException("no picture to save");
            }
            fos = new FileOutputStream(shareFile);

            // The file holds the AppUtils.roundCorners result with radius 30, not the sheet
            // itself. PNG output ignores the quality argument.
            Bitmap bitmap = AppUtils.roundCorners(pic, 30.0f);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            log.error(null, e);

            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The path is scanned and returned whether or not the write succeeded, so the listener
        // receives a path in onSaveFinished either way.
        if (activity != null) {
            MediaScannerConnection.scanFile(activity, new String[]{shareFile.getAbsolutePath()}, null, new MediaScanListener(this));
        } else {
            String errorMsg = "MediaScanner context or destPath is null";
            log.error(errorMsg, null);
            FirebaseCrashlytics.getInstance().recordException(new Exception(errorMsg));
        }

        return shareFile.getAbsolutePath();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

        // Dismissal uses the same tag as onPreExecute, and like the showing of the dialog it
        // happens only when a listener is set.
        if (listener != null) {
            final FragmentActivity activity = this.activity;
            AppContextHolder.dismissDialogFragment(activity, "share_or_save_progress_dialog");

            this.listener.onSaveFinished(this.shareTitle,s);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (activity == null) {
            return;
        }

        if (listener != null) {
            listener.onSaveStarted();

            int hintResId = R.string.saving;
            // The message is loading for mode 0, and saving for mode 1 or any other value.
            if (saveMode == 0) {
                hintResId = R.string.loading;
            } else if (saveMode == 1) {
                hintResId = R.string.saving;
            }
            final String fragmentTag = "share_or_save_progress_dialog";
            FragmentActivity activity = this.activity;
            FragmentManager fm = activity.getSupportFragmentManager();
            // An existing fragment with this tag means a dialog is already showing, so no second
            // one is stacked.
            if (fm.findFragmentByTag(fragmentTag) != null) {
                return;
            }

            Context appContext = activity.getApplicationContext();
            final ProgressDialogFragment.Parameter parameter = new ProgressDialogFragment.Parameter();
            parameter.message = appContext.getString(hintResId);
            parameter.cancelable = false;
            parameter.id = UUID.randomUUID().toString();
            ProgressDialogFragment dialogFragment = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("parameter", parameter);
            dialogFragment.setArguments(args);
            dialogFragment.listener = null;
            if (dialogFragment.isAdded()) {
                return;
            }
            DialogHelper.showDialogIfNotAdded(activity, dialogFragment, fragmentTag);
        }
    }

    public interface SaveListener {
        void onSaveStarted();
        /**
         * path is the absolute path of the PNG file, and title is the shareTitle given to the
         * constructor.
         */
        void onSaveFinished(@Nullable String title, String path);
    }
}
