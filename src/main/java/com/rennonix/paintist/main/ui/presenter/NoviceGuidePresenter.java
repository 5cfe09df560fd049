/*
 * Loads the guide artwork from assets into a CanvasView. showColorFill stores the ColorFillInfo,
 * and setupFill marks the view as saving and starts an SvgLoadTask for that id and type.
 * fillListener then passes the loaded drawable, fill data and areas to the view, or calls
 * onSaveDone on failure. Starting a new load cancels the previous task, so at most one task
 * reports back.
 */
package com.rennonix.paintist.main.ui.presenter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import app.common.Logger2;
import app.common.TaskExecutor;
import app.framework.common.ui.mvp.presenter.AbstractPresenter;
import app.background.tasks.SvgLoadTask;
import app.ui.view.CanvasView;
import app.ui.view.ColorFillPreviewView;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class NoviceGuidePresenter extends AbstractPresenter<CanvasView> implements ColorFillPreviewView {

    private final static Logger2 LOG = Logger2.init(NoviceGuidePresenter.class);

    /**
     * This must be set through showColorFill before setupFill runs, because setupFill reads its id
     * and type directly.
     */
    public ColorFillInfo colorFillInfo;

    @Override
    public void showColorFill(ColorFillInfo colorFillInfo) {
        this.colorFillInfo = colorFillInfo;
    }

    public SvgLoadTask fillTask;
    public final SvgLoadTask.SvgLoadListener fillListener = new SvgLoadTask.SvgLoadListener() {
        @Override
        public void onLoadFailed() {
            CanvasView view = NoviceGuidePresenter.this.view;
            if (view == null) {
                return;
            }
            view.onSaveDone();
        }

        @Override
        public void onLoadFinished(boolean fromAsset, SvgDrawableInfo svgDrawableInfo, BitmapDrawable backgroundDrawable, ColorFillData colorFillData, CopyOnWriteArrayList<Area> areas, int fillFinishedCount, int filledCount) {
            CanvasView view = NoviceGuidePresenter.this.view;
            if (view == null) {
                return;
            }
            view.showSvg(svgDrawableInfo, backgroundDrawable, colorFillData, areas, fillFinishedCount, filledCount);
        }

        @Override
        public void onLoadStarted() {

        }
    };

    @Override
    public void setupFill(Context context) {
        if (view == null) {
            return;
        }
        view.setSaving(true);
        CanvasView view = this.view;
        if (view != null) {
            // The old task is cancelled and its listener cleared, so a late callback from it
            // cannot reach the view after the new load starts.
            if (fillTask != null) {
                fillTask.cancel(true);
                fillTask.listener = null;
            }
            fillTask = new SvgLoadTask(view.getContext(), colorFillInfo.getId(), colorFillInfo.getType());
            // The artwork is read from bundled assets rather than from other storage.
            fillTask.fromAsset = true;
            fillTask.listener = fillListener;
            TaskExecutor.execute(fillTask, new String[0]);
        }
    }

}
