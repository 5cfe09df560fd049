/*
 * Loads a coloring SVG on a background thread, either from the bundled guide asset or from a
 * cached file whose bytes are XOR-ed with a fixed constant as they are read. Parsing is
 * callback-driven. The task passes itself to an SvgAreaCollector as the paint callback and to an
 * SvgLoadCallback as the load callback, together with a shared area list, a one-element success
 * flag and a latch. It then blocks until the latch opens or 10 seconds pass. onPostExecute hands
 * the task's svgInfo, previewDrawable, fillData, areas, fillIndex and fillCount fields to the
 * SvgLoadListener, which must be set before execute().
 */
package app.background.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.SystemClock;

import app.files.CacheFiles;
import app.common.Logger2;
import svg.SvgDocument;
import svg.SvgStringSource;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SvgLoadTask extends AsyncTask<String, Void, Boolean> {
    public static final Logger2 LOGGER = Logger2.getLogger(SvgLoadTask.class);
    public static final Logger2 LOG = LOGGER;
    @SuppressLint("StaticFieldLeak")
    public final Context context;
    public final String sourceId;
    public final int drawType;

    public SvgDrawableInfo svgInfo;
    public CopyOnWriteArrayList<Area> areas;
    public Drawable drawable;
    public BitmapDrawable previewDrawable;
    public int fillIndex;
    public int fillCount;
    public float offsetX;
    public float offsetY;
    public ColorFillData fillData;

    public SvgLoadListener listener;
    public SvgLoadObserver observer;

    /**
     * When set, the finished load is reported to the listener as a failure regardless of the
     * result.
     */
    public boolean clearOnFinish;

    /**
     * Selects the bundled novice_guide.svg asset instead of the cached file for sourceId.
     */
    public boolean fromAsset;

    public SvgLoadTask(Context context, String id, int type) {
        this.context = context.getApplicationContext();
        this.sourceId = id;
        this.drawType = type;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        LOGGER.debug("doInBackground ===>");
        SystemClock.elapsedRealtime();
        // A one-element array lets the load callback write the value this method returns. It stays
        // false unless the callback sets it before the wait ends.
        final boolean[] success = new boolean[] { false };
        final CountDownLatch latch = new CountDownLatch(1);

        String svgString = null;
        if (fromAsset) {
            AssetManager manager = context.getAssets();
            try (InputStreamReader inputReader = new InputStreamReader(manager.open("novice_guide.svg"));
                 BufferedReader bufReader = new BufferedReader(inputReader)) {
                String line = "";
                StringBuilder builder = new StringBuilder();
                while((line = bufReader.readLine()) != null) {
                    // Lines are joined without their line breaks, so the parser sees the asset as
                    // one line.
                    builder.append(line);
                }
                svgString = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (svgString == null) {
                return false;
            }
        } else {
            File svgFile = CacheFiles.getSvgFile(context, sourceId);
            String filePath = svgFile.getAbsolutePath();

            byte[] encode = null;
            try (FileInputStream fileInput = new FileInputStream(filePath)) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int read;

                while ((read = fileInput.read(buffer)) != -1) {
                    // All 1024 buffer bytes are XOR-ed, but only the first read bytes are kept.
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

            // An unreadable or empty file ends the task with false before any parsing.
            if (encode == null || encode.length <= 0) {
                return false;
            }

            svgString = new String(encode);
        }

        final ArrayList<Area> areaArrayList = new ArrayList<>();
        SvgDocument.level = 3;
        SvgStringSource source = new SvgStringSource(svgString);
        source.paintCallback = new SvgAreaCollector(this, source, areaArrayList);
        source.load(new SvgLoadCallback(this, areaArrayList, success, latch));
        try {
            // On a timeout or interrupt, the method returns whatever success holds at that moment.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            LOGGER.error(null, e);
        }
        return success[0];
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (listener == null) {
            return;
        }

        if (clearOnFinish) {
            listener.onLoadFailed();
            return;
        }

        // A missing fillData counts as failure even if parsing reported success. When fillData is
        // present, onLoadFinished can still receive ok as false.
        if (fillData == null) {
            listener.onLoadFailed();
            return;
        }

        listener.onLoadFinished(aBoolean, svgInfo, previewDrawable, fillData, areas, fillIndex, fillCount);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (listener == null) {
            return;
        }

        listener.onLoadStarted();
    }

    public interface SvgLoadListener {
        void onLoadStarted();
        void onLoadFinished(boolean ok, SvgDrawableInfo info, BitmapDrawable previewDrawable, ColorFillData fillData, CopyOnWriteArrayList<Area> areas, int index, int count);
        void onLoadFailed();
    }

    public interface SvgLoadObserver {

    }
}
