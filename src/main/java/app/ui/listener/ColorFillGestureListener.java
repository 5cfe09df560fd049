/*
 * Turns touch gestures on the color-fill image into game actions on a ColorFillActivity, reading
 * and writing the activity's public fields directly. Tap and long-press positions are multiplied
 * by the activity's seedScale to reach the coordinate space of the area paths, then tested with
 * activity.intersectsCircle. A single tap may collapse an open settings menu, zoom to a hint area,
 * or fill the first matching area of the selected color index and update unlock, gift and
 * milestone state. A long press moves the palette selection to the index that owns the pressed
 * area, and the zoom and move callbacks toggle buttons and clear touchActive.
 */
package app.ui.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.asset.loader.PictureUnlockCache;
import app.prefs.AppPrefs;
import app.prefs.AppUtils;
import app.prefs.FeatureFlags;
import app.prefs.VideoPrefs;
import app.analytics2.AnalyticsManager;
import app.common.config.RemoteConfig;
import app.billing.BillingHelper;
import app.common.ErrorHandler;
import app.util.MessageHelper;

import com.rennonix.paintist.main.model.Area;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.model.SeedInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;
import com.welvelix.common.ui.fab.FloatingActionsMenu;

import java.util.Iterator;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ColorFillGestureListener implements ZoomImageView.ImageTouchListener {
    private final ColorFillActivity activity;
    /**
     * Touch tolerance before zoom: each use divides it by the view's current scale factor, so the
     * hit circle stays the same size on screen as the image is enlarged.
     */
    private final long tapRadius;
    /**
     * Fraction of activity.totalSeedCount at which a non-VIP player is stopped by the
     * reward-unlock dialog.
     */
    private final float unlockRatio;

    public ColorFillGestureListener(ColorFillActivity activity, long tapRadius, float unlockRatio) {
        this.activity = activity;
        this.tapRadius = tapRadius;
        this.unlockRatio = unlockRatio;
    }

    @Override
    public void onZoomStateChanged(boolean zoomActive) {
        // While zoom is active the zoom button is hidden and, when the bottom-music feature is on,
        // the music button is shown; leaving zoom reverses both. Checking the current visibility
        // first skips calls that would change nothing.
        if (zoomActive) {
            activity.zoomButton.setVisibility(View.GONE);
            if (FeatureFlags.shouldShowBottomMusicButton() && activity.musicButton != null) {
                if (activity.musicButton.getVisibility() != View.VISIBLE) {
                    activity.musicButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            activity.zoomButton.setVisibility(View.VISIBLE);
            if (FeatureFlags.shouldShowBottomMusicButton() && activity.musicButton != null) {
                if (activity.musicButton.getVisibility() != View.GONE) {
                    activity.musicButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onMoveStateChanged(boolean moveActive) {
        activity.touchActive = false;
    }

    @Override
    public void onZoomChanged(@Nullable ScaleGestureDetector detector) {
        activity.touchActive = false;
        // A scale factor above 1 means this pinch step enlarges the image, and only that case
        // hides the zoom guide.
        if (detector.getScaleFactor() > 1.f) {
            activity.showZoomGuide(false);
        }
    }

    @Override
    public void onLongPressAt(float x, float y) {
        activity.touchActive = false;

        // Screen-space touch values are scaled into seed coordinates with truncation toward zero,
        // e.g. x 120.7 with seedScale 2.0 gives 241. The 3-unit radius is fixed and does not
        // follow the zoom.
        int changeX = (int) (x * activity.seedScale);
        int changeY = (int) (y * activity.seedScale);
        float radius = 3f;

        // If the long press is in the currently selected area, do nothing
        if (activity.currentIndex != null) {
            List<Area> areaList = activity.currentIndex.getAreaList();
            Iterator<Area> iter = areaList.iterator();
            while (iter.hasNext()) {
                Area area = iter.next();
                if (activity.intersectsCircle(changeX,
                        changeY,
                        radius,
                        area.getPath())) {
                    return;
                }
            }

            ColorFillActivity.logger.debug("click area is not selected!", null);
            // Indices are searched in palette order, and the first area hit in any index decides
            // the new selection, so overlapping areas resolve to the lowest palette position. With
            // no color selected (currentIndex null), a long press does nothing at all.
            final List<ColorFillIndex> list = activity.fillData.getColorIndexItemList();
            for (int position = 0; position < list.size(); ++position) {
                final List<Area> areas = list.get(position).getAreaList();
                if (!areas.isEmpty()) {
                    final Iterator<Area> iterator = areas.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Area area = iterator.next();
                        if (activity.intersectsCircle(changeX, changeY, radius, area.getPath())) {
                            ColorFillActivity.logger.info("find long press area ==> " + list.get(position).getIndex());

                            // On the first long press that finds an area, the event is tracked and
                            // the "is_first_scroll_palette" preference is set to false.
                            if (AppPrefs.isFirstLongPressArea(activity.context)) {
                                AnalyticsManager.getInstance().trackEvent("first_long_click_area", null);
                                Context context = activity.context;
                                SharedPreferences.Editor editor = AppPrefs.editorProvider.getEditor(context);
                                if (editor != null) {
                                    editor.putBoolean("is_first_scroll_palette", false);
                                    editor.apply();
                                }
                            }

                            if (AppPrefs.shouldStartPreload(activity)) {
                                PictureUnlockCache.getInstance().startPreloadThread();
                            }

                            // The palette position, currentIndex and the view's hintSeeds are
                            // switched together, so the highlighted seeds, the adapter's selection
                            // and later tap matching all refer to the same index.
                            activity.paletteAdapter.selectedPosition = position;
                            activity.currentIndex = activity.fillData.getColorIndexItemList().get(position);
                            activity.zoomImageView.hintSeeds = activity.currentIndex.getAreaList();
                            activity.zoomImageView.invalidate();
                            activity.paletteAdapter.notifyDataSetChanged();
                            activity.paletteView.smoothScrollToPosition(position);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSingleTapAt(float x, float y) {

        ColorFillActivity.logger.debug("onImageSingleTapUp ==> enter", null);

        FloatingActionsMenu settingsMenu = activity.settingsMenu;
        // A tap while the settings menu is expanded only collapses it. No fill or hint logic runs
        // for that tap.
        if (settingsMenu != null && settingsMenu.expanded) {
            settingsMenu.collapse();
            ColorFillActivity.logger.debug("onImageSingleTapUp ==> mFAMSettings.collapse()", null);
            return;
        }

        int changeX = (int) (x * activity.seedScale);
        int changeY = (int) (y * activity.seedScale);

        ColorFillActivity.logger.info("onImageSingleTapUp: mScale ==> " + activity.seedScale);
        ColorFillActivity.logger.info("onImageSingleTapUp: changeX ==> " + changeX);
        ColorFillActivity.logger.info("onImageSingleTapUp: changeY ==> " + changeY);

        if (AppPrefs.isTouchPointEnabled(activity.context)) {
            // Mark the tapped point on the image
            ZoomImageView zoomImageView = activity.zoomImageView;
            PointF touchPoint = zoomImageView.touchPoint;
            touchPoint.x = changeX;
            touchPoint.y = changeY;
            // The marker radius follows the same rule as hit testing: tapRadius 30 at scale factor
            // 3 draws a 10-unit circle in seed space.
            zoomImageView.touchRadius = this.tapRadius / zoomImageView.getCurrentScaleFactor();
            zoomImageView.postInvalidate();
        }

        // With no color index selected, the tap shows a custom top-gravity toast whose y offset is
        // the back button's Y position, and it then returns without filling anything.
        if (activity.currentIndex == null) {
            float y1 = activity.backButton.getY();
            Context context = activity.context;
            if (context != null) {
                String s = activity.getString(R.string.toast_first_play_noti);
                int offsetY = (int) y1;
                if (!TextUtils.isEmpty(s)) {
                    AppCompatTextView textView = new AppCompatTextView(context);
                    textView.setBackgroundResource(R.drawable.shape_toast_bg);
                    int dp_v = (int) MessageHelper.convertDimension(context, 1, 42f);
                    int dp_h = (int) MessageHelper.convertDimension(context, 1, 17f);
                    textView.setPadding(dp_v, dp_h, dp_v, dp_h);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(2, 14);
                    textView.setText(s);

                    Toast toastCompat = new Toast(context);
                    toastCompat.setView(textView);
                    final int DEFAULT_GRAVITY = Gravity.TOP;
                    MessageHelper.configureToast(toastCompat, DEFAULT_GRAVITY, 0, offsetY, Toast.LENGTH_LONG);
                }
            }
            ColorFillActivity.logger.debug("onImageSingleTapUp ==> mCurrentColorFillIndex == null", null);
            return;
        }

        // 检测是否需要显示目标区域提示
        boolean showHintArea = false;
        // The hint check runs only until hintRequested is set. It searches initialData, not
        // fillData, for an area under the tap whose delay has passed, and zooms there instead of
        // filling.
        if (!activity.hintRequested) {
            if (activity.initialData == null) {
                ColorFillActivity.logger.debug("showHintAreaIfNeeded ===> mColorFillData == null", null);

            } else {
                long shownColorFillHintAreaCount = 0;

                final SharedPreferences sp = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                if (sp != null) {
                    shownColorFillHintAreaCount = sp.getLong("shown_color_fill_hint_area_count", 0);
                }

                // The shown count is capped by remote config, with a default of 2. At a stored
                // count of 1 one more hint may appear, which raises the count to 2 and blocks any
                // hint after that.
                final long allowedHintCount = RemoteConfig.getInstance().getLong("app_ShowColorFillHintAreaCount", 2);
                if (shownColorFillHintAreaCount >= allowedHintCount) {
                    ColorFillActivity.logger.warn("showHintAreaIfNeeded ===> shownColorFillHintAreaCount exceed");

                } else {

                    final List<ColorFillIndex> list = activity.initialData.getColorIndexItemList();
                    if (list == null || list.isEmpty()) {
                        ColorFillActivity.logger.debug("showHintAreaIfNeeded ===> list == null ||list.isEmpty()", null);

                    } else {
                        for (ColorFillIndex index : list) {
                            if (null == index) {
                                continue;
                            }

                            final List<Area> areaList = index.getAreaList();
                            if (areaList == null || areaList.isEmpty()) {
                                continue;
                            }

                            for (Area area : areaList) {
                                if (null == area) {
                                    continue;
                                }

                                final String areaId = area.getId();
                                if (TextUtils.isEmpty(areaId)) {
                                    continue;
                                }

                                final SeedInfo seedInfo = AppUtils.getSeedInfo(areaId);
                                final Path areaPath = area.getPath();
                                // The hit radius here is a fixed 3 units, unlike the zoom-scaled
                                // radius used for filling below.
                                if (activity.intersectsCircle(changeX, changeY, 3f, areaPath)) {

                                    if (!AppUtils.isAreaDelayPassed(area, 25 * 1000)) {
                                        continue;
                                    }
                                    // Areas whose seed length is over 30 get a gentle 1.1 zoom,
                                    // and shorter ones or a missing seedInfo get 3, e.g. a length
                                    // of 40 gives 1.1.
                                    activity.zoomImageView.zoomToPoint(changeX, changeY,
                                            seedInfo != null && seedInfo.getLen() > 30 ? 1.1f : 3f);
                                    activity.hintRequested = true;

                                    showHintArea = true;

                                    // The count is incremented from the value read above and
                                    // written back, so each shown hint adds exactly one to the
                                    // persisted total.
                                    shownColorFillHintAreaCount += 1;
                                    SharedPreferences.Editor editor = AppPrefs.editorProvider.getEditor(activity);
                                    if (editor != null) {
                                        editor.putLong("shown_color_fill_hint_area_count", shownColorFillHintAreaCount);
                                        editor.apply();
                                    }
                                    break;
                                }
                            }

                            if (showHintArea)
                                break;
                        }
                    }
                }
            }
        }
        // A tap that triggered a hint zoom is consumed and does not also fill an area.
        if (showHintArea) {
            return;
        }

        final List<Area> areaList = activity.currentIndex.getAreaList();
        ColorFillActivity.logger.info("CurrentColorFillIndex info ===> " + activity.currentIndex.getIndex()
                + " totalCount: " + activity.currentIndex.getTotalCount() + " areaList.size: " + areaList.size());

        for (final Area area : areaList) {
            // When isAutoSelectEnabled is true the intersection result is ignored, so the first
            // remaining area of the current index is filled wherever the tap lands.
            final float radius = tapRadius / activity.zoomImageView.getCurrentScaleFactor();
            if (activity.intersectsCircle(changeX, changeY, radius, area.getPath())
                    || AppPrefs.isAutoSelectEnabled(activity.context)) {

                activity.bubbleEnabled = true;
                activity.bubbleFirstShow = false;
                // A successful match resets the counter of unmatched taps, and the tip bubble is
                // re-armed.
                activity.pendingSeedCount = 0;
                if (activity.mainHandler == null) {
                    activity.mainHandler = new ColorFillActivity.MessageHandler(activity);
                } else {
                    // Any earlier message 3 is removed before re-sending, so only one delayed
                    // tip-bubble message is pending at a time. The handler is created lazily on
                    // the first match.
                    activity.mainHandler.removeMessages(3);
                }
                activity.mainHandler.sendEmptyMessageDelayed(3, FeatureFlags.getShowColorFillTipBubbleDelayMillis());

                final SeedInfo seedInfo = AppUtils.getSeedInfo(area.getId());
                if (seedInfo == null) {
                    ColorFillActivity.logger.debug("seedInfo is null", null);
                    return;
                }

                boolean damagePictureFlag = VideoPrefs.getVideoFlag(activity, activity.pictureInfo.getId());
                if (!BillingHelper.getCheckInHelper(activity).isVip()) {
                    int seedPostion = PictureUnlockCache.getInstance().getPointCount();
                    // Example: 200 seeds with a ratio of 0.3 gives 60. The point count is read
                    // before addPoint, so the dialog blocks the tap that would fill seed 61, and
                    // only on exact equality, for a non-VIP, non-flagged picture that needs
                    // unlocking.
                    int unlockSeedCount = (int) (activity.totalSeedCount
                            * unlockRatio);
                    if (seedPostion == unlockSeedCount
                            && !damagePictureFlag
                            && activity.pictureInfo.isNeedUnlock()) {
                        new ColorFillActivity.RewardUnlockDialogFragment().show(activity, "ConfirmDialogFragment");
                        ColorFillActivity.logger.debug("ConfirmUnlockVipDialogFragment show", null);
                        return;
                    }
                }

                // Fill bookkeeping happens in this order: point cache, view fill, filledAreas,
                // gift progress. Then the area is removed from the current index.
                PictureUnlockCache.getInstance().addPoint(seedInfo.getX(), seedInfo.getY());
                activity.zoomImageView.fillArea(area, activity.currentIndex.getColor());
                activity.filledAreas.add(area);
                activity.updateGiftProgress();
                activity.retainAutoFill = false;
                activity.touchActive = false;
                // The area is removed while the for-each loop is still on it, and this is safe
                // only because the method returns right after, before the iterator advances.
                areaList.remove(area);

                int fillCount = PictureUnlockCache.getInstance().getPointCount();
                int total = activity.totalSeedCount;
                // Integer division sets the milestones, e.g. a total of 10 gives 2, 5 and 7, and a
                // total of 200 gives 50, 100 and 150. Only an exact match sets awesomePending.
                if (fillCount == total / 4
                        || fillCount == total / 2
                        || fillCount == total * 3 / 4) {

                    activity.awesomePending = true;
                }

                ColorFillActivity.logger.info("after areaList remove:" + areaList.size());
                // Emptying the index hands off to onIndexFilled. Otherwise the zoom guide may
                // reappear, depending on the delay check on the next remaining area.
                if (areaList.size() == 0) {
                    activity.onIndexFilled();
                    ColorFillActivity.logger.debug("onImageSingleTapUp ==> onOneIndexFillCompleted()", null);
                } else {
                    if (AppUtils.isAreaDelayPassed(areaList.get(0), 1500)) {
                        activity.showZoomGuide(true);
                    }
                }
                return;
            }
        }
        ColorFillData fillData = activity.fillData;
        if (fillData != null) {
            List<ColorFillIndex> list = fillData.getColorIndexItemList();
            // When the palette has at most one index left, unmatched taps are counted. From the
            // tenth onward each one logs an IllegalStateException describing the current index.
            if (list != null && list.size() <= 1) {
                if (++activity.pendingSeedCount >= 10) {
                    if (activity.currentIndex != null) {
                        ErrorHandler.getInstance().logException(new IllegalStateException("Exception currentColorFillIndex" +
                                " ===> id: " + activity.fillData.getId() + " id: " + activity.currentIndex.getIndex()
                                + " totalCount: " + activity.currentIndex.getTotalCount()
                                + " areaList.size: " + areaList.size()));
                    } else {
                        ErrorHandler.getInstance().logException(new IllegalStateException("Exception currentColorFillIndex info: null"));
                    }
                }
            }
        }

        ColorFillActivity.logger.info("onImageSingleTapUp: ===> no match");
        // With debug info or debug touch enabled, the seed-space coordinates of a missed tap are
        // shown in testInfoText.
        if (AppPrefs.isDebugInfoEnabled(activity.context)
                || AppPrefs.isDebugTouchEnabled(activity.context)) {
            activity.testInfoText.setVisibility(View.VISIBLE);
            activity.testInfoText.setText("touch ("
                    + changeX + "," + changeY + ")\n");
        }
    }
}
