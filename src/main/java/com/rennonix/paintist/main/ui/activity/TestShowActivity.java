/*
 * Shows a coloring picture named by the ColorFillInfo extra "info" and then replays the filling of
 * its areas one at a time. onCreate wires the views and starts an SvgLoadTask; when it finishes,
 * svgLoadListener hands the results to applyLoadedSvg. applyLoadedSvg collects every area from the
 * color fill data, gives them to the ZoomImageView, sets the drawable, and only then stores the
 * list in areas and enables the button. A click posts one TestShowAreaFillRunnable per area to the
 * handler, 100 ms apart, so the button must stay disabled until areas and handler both exist.
 */
package com.rennonix.paintist.main.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.listener.TestShowAreaFillRunnable;
import app.background.tasks.SvgLoadTask;
import app.common.Logger2;
import app.common.TaskExecutor;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class TestShowActivity extends CBBaseActivity {

    public static final Logger2 LOGGER = Logger2.forClass(TestShowActivity.class);
    public ZoomImageView zoomImageView;
    public TextView seedCountView;
    public Button allColorButton;
    public Handler handler;
    public ColorFillInfo fillInfo;
    /**
     * Stays null until applyLoadedSvg assigns it, so the click handler's null and size check
     * blocks a replay before loading has finished.
     */
    public CopyOnWriteArrayList<Area> areas;

    public SvgLoadTask svgLoadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_show);

        // The extra must be present: getId() on the next lines dereferences fillInfo, so a missing
        // "info" extra ends onCreate with a NullPointerException.
        fillInfo = getIntent().getParcelableExtra("info");
        TextView sourceIdView = findViewById(R.id.tv_source_id);
        sourceIdView.setText(fillInfo.getId());
        zoomImageView = findViewById(R.id.iv_zoom_image);
        seedCountView = findViewById(R.id.tv_seed_count);

        allColorButton = findViewById(R.id.btn_color_all);
        // Kept disabled until applyLoadedSvg has produced the area list; that is the point where
        // both areas and handler are guaranteed to be set.
        allColorButton.setEnabled(false);
        allColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areas != null && areas.size() > 0) {
                    List<Area> records = areas;
                    if (records != null) {
                        // Disabled before anything is posted, so this list cannot be queued a
                        // second time from the same click state.
                        allColorButton.setEnabled(false);
                        LOGGER.log("===> playDrawProgress fill record size = " + records.size());
                        for (int i = 0; i < records.size(); i++) {
                            Area record = records.get(i);
                            // Each area's delay grows with its index. For example, with 5 areas
                            // the delays are 0, 100, 200, 300 and 400 ms, so the areas fill in
                            // list order, finishing 400 ms after the click.
                            handler.postDelayed(new TestShowAreaFillRunnable(TestShowActivity.this, record),
                                    i * 100);
                        }
                    }
                }
            }
        });
        // Created after the listener is attached but before the button can be enabled, so it is
        // never null when onClick runs.
        handler = new Handler();

        String resourceId = fillInfo.getId();
        int type = fillInfo.getType();

        // On a freshly created activity this field is still null; when a task is set, it is
        // cancelled and detached so its callback can no longer reach this activity.
        if (svgLoadTask != null) {
            svgLoadTask.cancel(true);
            svgLoadTask.listener = null;
        }
        svgLoadTask = new SvgLoadTask(TestShowActivity.this, resourceId, type);
        svgLoadTask.listener = svgLoadListener;
        // The task takes no string arguments; its results come back only through svgLoadListener.
        TaskExecutor.execute(svgLoadTask, new String[0]);

    }

    public SvgLoadTask.SvgLoadListener svgLoadListener = new SvgLoadTask.SvgLoadListener() {

        @Override
        public void onLoadStarted() {
            // Clears the areas from any earlier load so the new picture does not show stale fills.
            zoomImageView.clearFilledAreas();
        }

        @Override
        public void onLoadFinished(boolean successful, final SvgDrawableInfo svgDrawableInfo,
                                   final BitmapDrawable thumbBitmap, final ColorFillData colorFillData,
                                   CopyOnWriteArrayList<Area> loadAreas, int totalSeedCount, int filledAreaCount) {

            // The task's loadAreas list becomes needFillAreas. The areas appended in
            // applyLoadedSvg therefore go into that same list, which is later stored in areas.
            applyLoadedSvg(svgDrawableInfo, thumbBitmap, colorFillData, loadAreas, totalSeedCount);
        }

        @Override
        public void onLoadFailed() {
        }

    };

    @SuppressLint("")
    public final void applyLoadedSvg(SvgDrawableInfo svgDrawableInfo, BitmapDrawable pngDrawable,
                                     ColorFillData colorFillData, CopyOnWriteArrayList<Area> needFillAreas,
                                     int totalSeedCount) {
        seedCountView.setText("total color count: " + totalSeedCount);

        // Appends each color index's areas after whatever the task already put in the list;
        // duplicates are not removed.
        for (ColorFillIndex colorFillItem : colorFillData.getColorIndexItemList()) {
            needFillAreas.addAll(colorFillItem.getAreaList());
        }

        zoomImageView.setSourceType(fillInfo.getType());
        zoomImageView.areas.addAll(needFillAreas);
        zoomImageView.invalidate();
        // Type 1 stacks the bitmap under the SVG drawable. The matrix ratio is the bitmap width
        // over the SVG width; for example, 1024 / 512 gives 2.0.
        if (fillInfo.getType() == 1) {
            Drawable[] layers = new Drawable[2];
            layers[0] = pngDrawable;
            layers[1] = svgDrawableInfo.getDrawable();
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            zoomImageView.setPngMatrix(layers[0].getIntrinsicWidth() * 1.0f / layers[1].getIntrinsicWidth());
            zoomImageView.setImageDrawable(layerDrawable);
        } else {
            zoomImageView.setImageDrawable(svgDrawableInfo.getDrawable());
        }
        zoomImageView.setVisibility(View.VISIBLE);


        // Assigned last, after the view has its areas and drawable, so enabling the button next
        // exposes a fully prepared list.
        areas = needFillAreas;
        allColorButton.setEnabled(true);
    }

}
