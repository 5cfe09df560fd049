/*
 * Runs a guided coloring tutorial on one picture. On a fresh start, onCreate covers the screen
 * with a loading mask fragment. On a restore, it removes that mask and rebuilds the guide steps
 * that were still pending. It then asks the presenter to load the fill data and wires up the zoom
 * view, the palette list and the two buttons. showSvg installs the picture, the palette data and a
 * per-color seed map on the zoom view, then posts a scale runnable followed by a setup runnable.
 * Guide steps have three types in a fixed order: palette (0), area (1) and empty (2). Choosing a
 * palette entry sets selectedIndex and its hint seeds; removeSelectedColorIndex drops the finished
 * color and moves the selection, and when no colors are left it locks the view and posts an end
 * animation 600 ms later.
 */
package com.rennonix.paintist.main.ui.activity;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.asset.loader.PictureUnlockCache;
import app.ui.adapter.ChallengeItemAnimator;
import app.ui.adapter.ColorFillAdapter;
import app.ui.view.CanvasView;
import app.ui.view.ColorFillPreviewView;
import app.gallery.list.NoviceGuideFragment;
import app.gallery.list.NoviceGuideMaskFragment;
import app.prefs.AppUtils;
import app.prefs.FeatureFlags;
import app.prefs.AppUtils;
import com.imaging.util.ImageUtils;
import app.common.Logger2;
import app.common.config.RemoteConfig;
import app.framework.common.ui.mvp.annotation.RequiresPresenter;
import app.ui.listener.NoviceGuideAnimRunnable;
import app.ui.listener.NoviceGuideCloseClickListener;
import app.ui.listener.NoviceGuideCloseListener;
import app.ui.listener.NoviceGuideHintRunnable;
import app.ui.listener.NoviceGuideIndexListener;
import app.ui.listener.NoviceGuideInitRunnable;
import app.ui.listener.NoviceGuideScaleListener;
import app.ui.listener.NoviceGuideScaleRunnable;
import app.ui.listener.NoviceGuideSetupRunnable;
import app.ui.listener.NoviceGuideTouchListener;
import app.ui.listener.NoviceGuideZoomListener;

import com.rennonix.paintist.common.ui.activity.CBBaseActivity;
import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.model.SvgDrawableInfo;
import com.rennonix.paintist.main.ui.presenter.NoviceGuidePresenter;
import com.rennonix.paintist.main.ui.view.CenterLayoutManager;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

@RequiresPresenter(NoviceGuidePresenter.class)
public class NoviceGuideActivity extends CBBaseActivity<ColorFillPreviewView> implements CanvasView {

    public static final Logger2 logger = Logger2.create(NoviceGuideActivity.class);
    
    public ZoomImageView zoomImageView;
    
    public RecyclerView paletteRecyclerView;
    
    public View nextContainer;
    
    /**
     * Posts the end-of-guide animation with a delay; onDestroy drops every pending callback and
     * sets this to null.
     */
    public GuideHandler handler = new GuideHandler();
    
    public ColorFillInfo fillInfo;
    
    public ColorFillData fillData;
    
    /**
     * The palette entry currently being colored; onColorIndexSelected sets it, and
     * removeSelectedColorIndex both removes it from the data and replaces it.
     */
    public ColorFillIndex selectedIndex;
    
    public ColorFillAdapter paletteAdapter;
    
    /**
     * Divisor in addAreaGuideStep that converts seed coordinates out of picture units before the
     * current zoom factor is applied.
     */
    public float baseScale;
    
    public SvgDrawableInfo svgInfo;
    
    /**
     * Guide fragment found by the tag "NoviceGuideFragment" on restore. addPaletteGuideStep only
     * builds a step while this is null, and onSaveInstanceState reads the current step type from
     * it.
     */
    public NoviceGuideFragment maskFragment;
    
    public static class GuideHandler extends Handler {
    }

    /**
     * Registered on the zoom view in onCreate as its seed-filled callback.
     */
    public final ZoomImageView.SeedFilledListener imageCallback = new NoviceGuideScaleListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The fullscreen flag is set before setContentView, so the first layout already fills the
        // whole screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_novice_guide);

        if (savedInstanceState == null) {
            int bg = ContextCompat.getColor(this, R.color.novice_guide_main_color);
            int tipsColor = ContextCompat.getColor(this, paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.color.white);
            String percentText = getString(R.string.wonderful_coming_soon);
            int progressLeftColor = ContextCompat.getColor(this, paintist.relax.paint.color.by.number.coloring.book.pixel.art.R.color.white);
            int progressRes = R.drawable.layer_novice_guide_init_progress_bar;
            // The mask is added under a fixed tag so that a recreated activity can find it by that
            // tag and remove it.
            NoviceGuideMaskFragment noviceGuideMaskFragment = NoviceGuideMaskFragment.newInstance(bg, false,
                    tipsColor, percentText,
                    progressLeftColor, 16, progressRes, null);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_novice_guide_mask_container,
                            noviceGuideMaskFragment,
                            "NoviceGuideMaskFragment").commitAllowingStateLoss();
            // A fresh start always loads this fixed ColorFillInfo; it is not taken from an intent.
            fillInfo = new ColorFillInfo("", 1, false);
        } else {
            // 移除遮罩层
            NoviceGuideMaskFragment noviceGuideMaskFragment = (NoviceGuideMaskFragment) getSupportFragmentManager().findFragmentByTag("NoviceGuideMaskFragment");
            if (noviceGuideMaskFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(noviceGuideMaskFragment).commitAllowingStateLoss();
            }
            // Reads back the ColorFillInfo that onSaveInstanceState stored under "extra".
            fillInfo = savedInstanceState.getParcelable("extra");
            // The type of the guide step that was showing, or -1 if there was none.
            int noviceGuideStepType = savedInstanceState.getInt("key_saved_novice_guide_index");
            
            maskFragment = (NoviceGuideFragment) getSupportFragmentManager().findFragmentByTag("NoviceGuideFragment");
            // Rebuilds the steps from the saved type onward: 2 gives [empty], 1 gives [area,
            // empty], and 0 gives [palette, area, empty]; each helper may skip its step when its
            // guards fail.
            if (noviceGuideStepType != -1 && maskFragment != null) {
                LinkedList<NoviceGuideFragment.GuideStep> noviceGuideSteps = new LinkedList<>();

                if (noviceGuideStepType == 2) {
                    addEmptyGuideStep(noviceGuideSteps);
                }
                if (noviceGuideStepType == 1) {
                    addAreaGuideStep(noviceGuideSteps);
                    addEmptyGuideStep(noviceGuideSteps);
                }
                if (noviceGuideStepType == 0) {
                    addPaletteGuideStep(noviceGuideSteps);
                    addAreaGuideStep(noviceGuideSteps);
                    addEmptyGuideStep(noviceGuideSteps);
                }
                maskFragment.showSteps(noviceGuideSteps);
            }
        }

        getPresenter().loadData(fillInfo);

        AppCompatTextView skipView = findViewById(R.id.tv_novice_guide_skip);
        zoomImageView = findViewById(R.id.iv_novice_guide_bitmap);
        paletteRecyclerView = findViewById(R.id.rv_novice_guide_palette);
        nextContainer = findViewById(R.id.ll_novice_guide_next_container);
        AppCompatTextView startView = findViewById(R.id.tv_novice_guide_start);

        paletteRecyclerView.setLayoutManager(new CenterLayoutManager(this,
                RecyclerView.HORIZONTAL, false));
        // A horizontal CenterLayoutManager plus stable ids let the adapter's full
        // notifyDataSetChanged calls keep item identity for the item animator.
        paletteRecyclerView.setItemAnimator(new ChallengeItemAnimator());
        paletteAdapter = new ColorFillAdapter();
        paletteAdapter.setHasStableIds(true);
        paletteAdapter.listener = new NoviceGuideIndexListener(this);
        paletteRecyclerView.setAdapter(paletteAdapter);

        if (zoomImageView != null) {
            // The tap hit-test radius comes from remote config and falls back to 10 when the key
            // is missing; it is handed to the single-tap listener.
            long hitTestRadius = RemoteConfig.getInstance().getLong("app_RadiusIntersectionValue", 10L);
            zoomImageView.setImageViewCallBack(imageCallback);
            zoomImageView.setImageSingleTapUpListener(new NoviceGuideZoomListener(this, hitTestRadius));
        }

        skipView.setOnClickListener(new NoviceGuideCloseClickListener(this));
        startView.setOnClickListener(new NoviceGuideCloseListener(this));

        // attach runs last, after every view and listener above has been assigned.
        getPresenter().attach(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because this method also nulls the handler;
        // removeCallbacksAndMessages(null) clears everything still queued, including the 600 ms
        // animation.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed: returning true stops the default finish, so the only exits are the
        // listeners on the skip and start views.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The screen is kept awake only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("extra", fillInfo);

        // Saves -1 when there is no fragment or no active step, which makes onCreate skip
        // rebuilding.
        int noviceGuideStepType = -1;
        if (maskFragment != null && maskFragment.currentStep != null) {
            noviceGuideStepType = maskFragment.currentStep.type;
        }
        outState.putInt("key_saved_novice_guide_index", noviceGuideStepType);
    }

    @Override
    public void showSvg(SvgDrawableInfo svgInfo, BitmapDrawable drawable, ColorFillData fillData, CopyOnWriteArrayList<Area> retryAreas, int count, int score) {
        logger.debug("total seed count ===> " + count);
        logger.debug("total left count ==> " + fillData.getCurrentAreaCount());
        logger.debug("total draw list count ==> " + retryAreas.size());
        this.svgInfo = svgInfo;
        this.fillData = fillData;
        zoomImageView.setSourceType(fillInfo.getType());
        ImageUtils.prepare(zoomImageView);

        // Every area of every color index goes to the zoom view, not just the areas of the
        // selected color.
        for (ColorFillIndex entity : fillData.getColorIndexItemList()) {
            List<Area> areaList = entity.getAreaList();
            zoomImageView.addAreas(areaList);
        }

        // Areas passed in as retryAreas are drawn as already filled.
        zoomImageView.filledAreas.addAll(retryAreas);
        zoomImageView.invalidate();

        // For type 1, a PNG is layered under the SVG and scaled to match. scale is PNG width
        // divided by SVG width; for example, a 2048-wide PNG over a 1024-wide SVG gives 2.0 for
        // setPngMatrix.
        if (fillInfo.getType() == 1) {
            Drawable[] layers = new Drawable[2];
            layers[0] = drawable;
            layers[1] = svgInfo.getDrawable();
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            //设置图片matrix
            float scale = layers[0].getIntrinsicWidth() * 1.0f / layers[1].getIntrinsicWidth();
            zoomImageView.setPngMatrix(scale);
            zoomImageView.setImageDrawable(layerDrawable);
            logger.debug("bottom png size:("
                    + layers[0].getIntrinsicWidth() + ","
                    + layers[0].getIntrinsicHeight() +
                    ")");
            logger.debug("svg size:("
                    + layers[1].getIntrinsicWidth() + ","
                    + layers[1].getIntrinsicHeight() +
                    ")");
        } else {
            zoomImageView.setImageDrawable(svgInfo.getDrawable());
        }
        logger.debug("initImageFinished start ===> ");
        if (zoomImageView != null) {
            // Posted rather than run now so it executes after the current layout work; it is
            // queued before the setup runnable, so it runs first.
            zoomImageView.post(new NoviceGuideScaleRunnable(this));
            if (paletteAdapter != null) {
                paletteAdapter.context = getApplicationContext();
                paletteAdapter.data = fillData;
                paletteAdapter.notifyDataSetChanged();
            }
            // Clears a static list shared through PictureUnlockCache before this picture's data is
            // used.
            PictureUnlockCache.pointList.clear();
            // Maps each color index, as a string, to the seeds of its areas in area order. An
            // index 3 with two areas becomes "3" → [seed(a1), seed(a2)]; a repeated index replaces
            // the earlier list.
            Map<String, List<SeedInfo>> seedInfoMap = new HashMap<>();
            for (ColorFillIndex entity : fillData.getColorIndexItemList()) {
                List<SeedInfo> seedInfoList = new ArrayList<>();
                seedInfoMap.put(String.valueOf(entity.getIndex()), seedInfoList);
                for (Area area : entity.getAreaList()) {
                    seedInfoList.add(AppUtils.getSeedInfo(area.getId()));
                }
            }
            zoomImageView.seedInfoMap = seedInfoMap;
            zoomImageView.invalidate();
            // Queued behind the scale runnable on the same message queue, so it sees the scaled
            // view.
            zoomImageView.post(new NoviceGuideSetupRunnable(this));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSaveDone() {
        // Shows the load-error toast text.
        Toast.makeText(this, getString(R.string.toast_load_svg_err), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSaving(boolean saving) {
    }

    // 添加新手引导调色板阶段
    public final void addPaletteGuideStep(@NonNull LinkedList<NoviceGuideFragment.GuideStep> noviceGuideSteps) {
        // Builds the step from the first palette item. If that item has no laid-out view holder,
        // no step is added.
        if (maskFragment == null && paletteRecyclerView != null && paletteAdapter != null) {
            RecyclerView.ViewHolder viewHolder = paletteRecyclerView.findViewHolderForLayoutPosition(0);
            View view = viewHolder != null ? viewHolder.itemView : null;
            if (view == null) {
                return;
            }
            Rect viewRect = new Rect();
            view.getGlobalVisibleRect(viewRect);
            // The finger is placed at the item's center. The highlight bottom is then pushed down
            // by one item height; for example, an item with top 1800 and height 150 gets its
            // bottom moved from 1950 to 2100, with the finger at y 1875.
            Point fingerPoint = new Point(viewRect.left + view.getWidth() / 2,  viewRect.top + view.getHeight() / 2);
            viewRect.bottom = viewRect.bottom + view.getHeight();
            Point tipsPoint = new Point(-1, viewRect.top);
            Runnable task = new NoviceGuideInitRunnable(this);
            NoviceGuideFragment.GuideStep noviceGuideStep = new NoviceGuideFragment.GuideStep(0,
                    fingerPoint, tipsPoint, viewRect,
                    task);
            noviceGuideSteps.add(noviceGuideStep);
        }
    }

    /**
     * One-shot flag so that setFirstClickItem(true) is sent to the zoom view only on the first
     * palette selection.
     */
    public boolean firstClick = true;

    // 添加区域选择新手引导阶段
    public final void addAreaGuideStep(@NonNull LinkedList<NoviceGuideFragment.GuideStep> noviceGuideSteps) {
        if (fillData == null || zoomImageView == null) {
            return;
        }

        List<ColorFillIndex> allIndices = fillData.getColorIndexItemList();

        if (allIndices == null || allIndices.isEmpty()) {
            return;
        }

        ColorFillIndex firstIndex = allIndices.get(0);

        if (firstIndex == null) {
            return;
        }

        // Refreshes the zoom view's bounds so that getBounds below reflects the current matrix.
        zoomImageView.updateBounds();

        List<Area> areas = firstIndex.getAreaList(); // 选中的颜色索引对应的区域列表
        // the third area is read below
        if (areas == null || areas.size() < 3) {
            return;
        }
        SeedInfo seedInfo = AppUtils.getSeedInfo(areas.get(2).getId());
        Path path = areas.get(0).getPath();
        RectF rect = new RectF();
        path.computeBounds(rect, false);
        if (seedInfo == null) {
            return;
        }
        RectF mTranslationRect = zoomImageView.getBounds();
        float currentScaleFactor = zoomImageView.getCurrentScaleFactor();
        float toolBarHeight = getResources().getDisplayMetrics().heightPixels * 0.1f;
        // Maps the seed square's center to the screen. For example, x=200, len=40, baseScale=2,
        // scale=3 and bounds left 50 give (200+20)/2*3+50 = 380. For Y, the offset is a toolbar
        // height of 10% of the screen height: on a 2000 px screen, y=100 gives 120/2*3+200 = 380.
        int showX = (int) ((seedInfo.getX() + seedInfo.getLen() / 2f) / baseScale * currentScaleFactor + mTranslationRect.left);
        int showY = (int) ((seedInfo.getY() + seedInfo.getLen() / 2f) / baseScale * currentScaleFactor + toolBarHeight);
        Point targetTapPoint = new Point(showX, showY);
        Point guidePoint = new Point(-1, 0);
        Rect clipRect = new Rect();
        Runnable runnable = new NoviceGuideHintRunnable(this);
        // Type 1 step with an empty clip rect and a tips point of (-1, 0). Its touch listener
        // captures the bounds and the scale factor as they are at this moment, together with the
        // area list.
        NoviceGuideFragment.GuideStep areaSelectGuideStep = new NoviceGuideFragment.GuideStep(1, targetTapPoint, guidePoint, clipRect, runnable);
        areaSelectGuideStep.touchListener = new NoviceGuideTouchListener(this, mTranslationRect, currentScaleFactor, areas);
        noviceGuideSteps.add(areaSelectGuideStep);
    }

    public final void addEmptyGuideStep(@NonNull LinkedList<NoviceGuideFragment.GuideStep> noviceGuideSteps) {
        // Final step: type 2 with no points, no rect and no task.
        noviceGuideSteps.add(new NoviceGuideFragment.GuideStep(2, null, null, null, null));
    }

    // 点击颜色索引回调
    public final void onColorIndexSelected(ColorFillIndex entity) {
        if (firstClick) {
            firstClick = false;
            zoomImageView.setFirstClickItem(true);
        }
        logger.debug("clicked color index color:" + Integer.toHexString(entity.getColor()));
        selectedIndex = entity;
        // Hints are all the areas of the chosen color; invalidate redraws them.
        zoomImageView.hintSeeds = entity.getAreaList();
        zoomImageView.invalidate();
    }

    // 判断圆和Path是否相交
    public final boolean isCircleIntersectingPath(int x, int y, float radius,
                                             Path path) {
        // 创建一个圆形Path对象
        logger.debug("x = " + x + ", y = " + y + ", radius = " + radius);
        // Builds a clockwise circle of the given radius around (x, y) and intersects it with the
        // path using Path.op. Any non-empty overlap counts as a hit, so a circle that only grazes
        // the path still returns true.
        Path circlePath = new Path();
        circlePath.addCircle(x, y, radius, Path.Direction.CW);
        // 创建一个交集Path对象
        Path intersectionPath = new Path();

        // 进行Path对象的交集运算
        intersectionPath.op(circlePath, path, Path.Op.INTERSECT);

        // 判断交集Path是否为空
        if (!intersectionPath.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    // 移除选定的颜色
    public final void removeSelectedColorIndex() {

        // Vibration and sound happen before the fillData check, so they play even when there is no
        // data.
        if (AppUtils.isVibrationEnabled(this)) {
            PictureUnlockCache.getInstance().vibrate();
        }
        // Sound plays only while the area-fill sound flag is off.
        if (AppUtils.isSoundEnabled(this) && !FeatureFlags.shouldPlayColorAreaFillSound()) {
            PictureUnlockCache.getInstance().playSound();
        }

        if (fillData == null) {
            return;
        }

        // List.remove(Object) removes the first element equal to selectedIndex; if it is null or
        // not in the list, the list is unchanged.
        fillData.getColorIndexItemList().remove(selectedIndex);

        // When no colors are left, the view is reset and made fixed, and the end animation is
        // posted 600 ms later.
        if (fillData.getColorIndexItemList().size() == 0) {
            zoomImageView.resetImageMatrix(true);
            zoomImageView.setZoomable(false);
            zoomImageView.setTranslatable(false);
            zoomImageView.postInvalidate();
            handler.postDelayed(new NoviceGuideAnimRunnable(this), 600);
        } else {
            if (paletteAdapter == null) {
                return;
            }

            // Keeps the selection in range after a removal. With 4 colors and position 3 removed,
            // the size becomes 3, so the position moves to 2; a position of -1 becomes 0.
            int selectedPosition = paletteAdapter.selectedPosition;
            if (selectedPosition == fillData.getColorIndexItemList().size()) {
                selectedPosition = selectedPosition - 1;
            }
            if (selectedPosition == -1) {
                selectedPosition = 0;
            }
            paletteAdapter.selectedPosition = selectedPosition;
            selectedIndex = fillData.getColorIndexItemList().get(selectedPosition);
            zoomImageView.hintSeeds = selectedIndex.getAreaList();
            zoomImageView.invalidate();
            paletteAdapter.notifyDataSetChanged();
        }
    }
}
