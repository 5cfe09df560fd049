/*
 * Runs when a coloring is finished. It picks two highlight colors from the picture's largest fill
 * areas, shows the finish dialog with them, stops the music and records the completion. Analytics
 * gets a color_fill_finish event every time, but a first_color_fill_done event only until the
 * stored flag is set. The tracking upload reports progress 100 together with the open source.
 */
package app.ui.listener;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics2.AnalyticsManager;
import app.network.api.TrackingManager;
import app.prefs.AppPrefs;
import app.ui.dialog.FinishArtShowDialogFragment;
import app.util.MessageHelper;
import com.rennonix.paintist.main.model.ColorFillData;
import com.rennonix.paintist.main.model.ColorFillIndex;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.Collections;
import java.util.List;

public final class ColorFillFinishTask
implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillFinishTask(ColorFillActivity colorFillActivity) {
        this.activity = colorFillActivity;
    }

    @Override
    public final void run() {
        ColorFillActivity colorFillActivity = this.activity;
        // The default colors (0, 0) are used when there is no initial data or when there are fewer
        // than two color indices.
        Pair<Integer, Integer> pair = Pair.create(0, 0);
        ColorFillData initialData = colorFillActivity.initialData;
        if (initialData != null) {
            List<ColorFillIndex> list = colorFillActivity.copyData(initialData).getColorIndexItemList();
            if (list != null && list.size() >= 2) {
                // Pick the colors of the two largest areas.
                Collections.sort(list, new AreaComparator(colorFillActivity));
                // AreaComparator sorts in ascending order of total area, so the last entry has the
                // largest area; a null entry maps to color 0.
                ColorFillIndex colorFillIndex = list.get(list.size() - 1);
                ColorFillIndex colorFillIndex2 = (ColorFillIndex) MessageHelper.getFromEnd(list, 2);
                Integer num = colorFillIndex == null ? 0 : colorFillIndex.getColor();
                Integer num2 = colorFillIndex2 == null ? 0 : colorFillIndex2.getColor();
                pair = Pair.create(num, num2);
            }
        }
        // The dialog receives the color pair, the picture info and the open source, and the
        // instance is kept on the activity as resultCardPresenter.
        colorFillActivity.resultCardPresenter = FinishArtShowDialogFragment.newInstance("source_from_color_fill", colorFillActivity.pictureInfo, pair, colorFillActivity.openFromSource);
        colorFillActivity.resultCardPresenter.showSafely(colorFillActivity, "FinishArtShowDialogFragment");
        if (colorFillActivity.musicBinder != null) colorFillActivity.musicBinder.stop();
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        MessageHelper.reportFillInfoId(colorFillActivity.pictureInfo, analyticsManager, "color_fill_finish");
        SharedPreferences prefs = colorFillActivity.getSharedPreferences("main", 0);
        // Missing preferences count as not done, so the first-completion event is reported and the
        // flag is then written through the settings editor.
        boolean shouldWriteFlag = prefs == null || !prefs.getBoolean("first_color_fill_done", false);
        if (shouldWriteFlag) {
            AnalyticsManager analyticsManager2 = AnalyticsManager.getInstance();
            MessageHelper.reportFillInfoId(colorFillActivity.pictureInfo, analyticsManager2, "first_color_fill_done");
            SharedPreferences.Editor editor = AppPrefs.SettingsEditorProvider.getEditor(colorFillActivity);
            if (editor != null) {
                editor.putBoolean("first_color_fill_done", true);
                editor.apply();
            }
        }
        TrackingManager trackingManager = TrackingManager.getInstance(colorFillActivity);
        boolean sourceEmpty = TextUtils.isEmpty(colorFillActivity.openFromSource);
        // A null or empty openFromSource is reported as unknown.
        String sourceLabel = "unknown";
        if (!sourceEmpty) sourceLabel = colorFillActivity.openFromSource;
        trackingManager.uploadData(colorFillActivity.pictureInfo.getId(), "finish", 100, sourceLabel);
    }
}
