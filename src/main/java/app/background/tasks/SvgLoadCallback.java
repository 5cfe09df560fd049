/*
 * Takes the parsed SVG result for a SvgLoadTask and sets up the colour-fill state on that loader.
 * When the result's b field is null, it records an exception and an analytics event and sets
 * clearOnFinish. Otherwise it sets each colour group's total and wraps the groups in
 * ColorFillData. When a saved PicDrawInfo exists for the id, it moves already filled areas into
 * loader.areas and takes them, and any emptied groups, out of the groups. It then stores the
 * drawable and its size, wipes the temp save directory, and for drawType 1 decodes a bottom PNG.
 * Last, it counts down the latch.
 */
package app.background.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;

import app.analytics2.AnalyticsManager;
import app.cache.PicDrawInfoDao;
import app.file.FileUtils;
import app.files.CacheFiles;
import app.prefs.AppUtils;
import app.presenter.task.ColorFillPresenterHolder;
import app.ui.view.PaintCanvasView;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.PicDrawInfo;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class SvgLoadCallback implements c.i.a.d_2.b_2 {

    public final SvgLoadTask loader;
    public final List colorIndexList;
    /**
     * This is a one-element array through which the saved finished state goes back to whoever
     * holds the same array.
     */
    public final boolean[] finishedFlags;
    public final CountDownLatch loadLatch;

    public SvgLoadCallback(
            SvgLoadTask loader,
            List colorIndexList,
            boolean[] finishedFlags,
            CountDownLatch loadLatch
    ) {
        this.loader = loader;
        this.colorIndexList = colorIndexList;
        this.finishedFlags = finishedFlags;
        this.loadLatch = loadLatch;
    }

    @Override
    public final void a(c.i.a.f_2 svgResult) {

        SvgLoadTask loader = this.loader;
        List colorIndexList = this.colorIndexList;
        boolean[] finishedFlags = this.finishedFlags;
        CountDownLatch loadLatch = this.loadLatch;

        if (svgResult.b == null) {
            StringBuilder stringBuilder = MessageHelper.newStringBuilder("err svg id ==> ");
            stringBuilder.append(loader.sourceId);
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new IllegalStateException(stringBuilder.toString()));
            AnalyticsManager.getInstance()
                    .trackEvent("load_data_crash", AnalyticsManager.EventParams.commonParams(loader.sourceId));
            loader.clearOnFinish = true;
        } else {
            Iterator<ColorFillIndex> iterator0 = colorIndexList.iterator();
            while (iterator0.hasNext()) {
                ColorFillIndex next = iterator0.next();
                // Totals are set before filled areas are removed below, so each total counts every
                // area of that colour, filled or not.
                next.setTotalCount(next.getAreaList().size());
            }
            String sourceId = loader.sourceId;
            loader.fillData = new ColorFillData(sourceId, colorIndexList);
            int indexType = loader.fillData.getCurrentAreaCount();
            loader.fillIndex = indexType;
            boolean flag = false;

            // With no id there is no saved drawing to look up, so the loader starts with an empty
            // area list.
            if (loader.fillData.getId() == null) {
                loader.areas = new CopyOnWriteArrayList();
            } else {
                SvgLoadTask.SvgLoadObserver observer = loader.observer;

                if (observer != null) {
                    ColorFillData fillData = loader.fillData;
                    // The observer is cast to ColorFillPresenterHolder, and the view is given
                    // fillData before the saved progress below is applied to it.
                    PaintCanvasView view = ((ColorFillPresenterHolder) observer).presenter.view;
                    if (view != null) {
                        view.showFillData(fillData);
                    }
                }

                PicDrawInfo record = (new PicDrawInfoDao(loader.context)).findBySourceId(loader.fillData.getId());

                if (record == null) {
                    loader.areas = new CopyOnWriteArrayList();
                    loader.fillCount = 0;
                } else {
                    loader.fillCount = record.getLastSelectedColor();
                    List<Point> pointFloatList = record.getPointList();

                    if (pointFloatList != null) {
                        // collect the areas whose seed point was already filled in the saved drawing
                        loader.areas = new CopyOnWriteArrayList();
                        Iterator<ColorFillIndex> iterator1 = loader.fillData.getColorIndexItemList().iterator();
                        while (iterator1.hasNext()) {
                            ColorFillIndex next = iterator1.next();
                            Iterator<Area> iterator2 = next.getAreaList().iterator();

                            while (iterator2.hasNext()) {
                                Area area = iterator2.next();
                                Iterator<Point> iterator3 = pointFloatList.iterator();
                                while (iterator3.hasNext()) {
                                    Point pointFloat = iterator3.next();
                                    SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
                                    // An area counts as filled when the seed returned for its id
                                    // matches a saved point exactly in both x and y; one match is
                                    // enough, and the work grows as areas times points.
                                    if (seedInfo != null && seedInfo.getX() == pointFloat.x && seedInfo.getY() == pointFloat.y) {
                                        loader.areas.add(area);
                                        break;
                                    }
                                }
                            }
                        }
                        SvgLoadTask.LOG.debug("draw area list ===> " + loader.areas.size());
                        // A second pass removes the filled areas from their groups and drops any
                        // group left empty, using iterator removal so the lists can change while
                        // they are walked. For example, a group whose areas A and B were both
                        // filled disappears.
                        Iterator<ColorFillIndex> iterator4 = loader.fillData.getColorIndexItemList().iterator();
                        while (iterator4.hasNext()) {
                            ColorFillIndex next = iterator4.next();
                            Iterator<Area> iterator5 = next.getAreaList().iterator();
                            while (iterator5.hasNext()) {
                                Area area3 = iterator5.next();
                                if (loader.areas.contains(area3)) {
                                    iterator5.remove();
                                }
                            }
                            if (next.getAreaList().size() == 0) {
                                iterator4.remove();
                            }
                        }
                        // The saved finished state is only used when saved points exist; otherwise
                        // flag stays false.
                        boolean fillFinished = record.isFillFinished();
                        flag = fillFinished;
                    } else {
                        loader.areas = new CopyOnWriteArrayList();
                    }
                }
            }

            finishedFlags[0] = flag;
            // The drawable is stored on the loader and wrapped with offsetX and offsetY, which
            // SvgAreaCollector sets to the SVG bounds' width and height.
            c.i.a.e_2 drawable = (c.i.a.e_2) (loader.drawable = svgResult.a());
            loader.svgInfo = new SvgDrawableInfo(loader.offsetX, loader.offsetY, drawable);
            // The temp save directory is wiped on every successful load, and a failed delete is
            // only logged.
            File tempDir = CacheFiles.getSaveTempDir2(loader.context);
            if (tempDir.exists()) {
                boolean deleteResult = FileUtils.deleteRecursively(tempDir);
                if (!deleteResult) {
                    SvgLoadTask.LOG.debug("Fail to delete dir, path: " + tempDir.getAbsolutePath());
                }
            }

            if (loader.drawType == 1) {
                Bitmap bitmap = null;
                // Pictures loaded from assets use the bundled bottom image, and others use the
                // cached bottom file for their id.
                if (loader.fromAsset) {
                    try (InputStream inputStream = loader.context.getAssets().open("novice_guide_bottom.png")) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } catch (IOException e) {
                        MessageHelper.logIoException(e, MessageHelper.newStringBuilder("onPictureReady ===> "), SvgLoadTask.LOG, null);
                    }
                } else {
                    File pngFile = CacheFiles.getBottomFile(loader.context, loader.sourceId);
                    // decodeFile returns null when the file is missing or unreadable, and the
                    // drawable below is then built around that null.
                    bitmap = BitmapFactory.decodeFile(pngFile.getAbsolutePath());
                }

                loader.previewDrawable = new BitmapDrawable(loader.context.getResources(), bitmap);
                SvgLoadTask.LOG.debug("png drawable width ===> " + loader.previewDrawable.getIntrinsicWidth());
                SvgLoadTask.LOG.debug("png drawable height ===> " + loader.previewDrawable.getIntrinsicHeight());
            }

            // The latch is counted down only after all the state above is set, so a thread waiting
            // on it sees the finished values.
            loadLatch.countDown();
        }
    }

}
