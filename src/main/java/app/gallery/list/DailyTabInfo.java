/*
 * Supplies the daily tab's selected and unselected icons, an optional animation and a title to the
 * tab layout controller; the title is read from string resources through the given context.
 */
package app.gallery.list;

import android.content.Context;

import androidx.annotation.Nullable;

import app.prefs.FeatureFlags;
import app.tab.ui.TabLayoutController;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class DailyTabInfo implements TabLayoutController.TitledTab {

    public final Context context;

    public DailyTabInfo(Context context) {
        this.context = context;
    }

    @Override
    public int getSelectedIconRes() {
        return R.drawable.ic_vector_daily_selected;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_vector_daily_unselected;
    }

    @Override
    public int getAnimationRes() {
        if (FeatureFlags.shouldShowTabFestivalStyle()) {
            return R.raw.lottie_tab_daily;
        } else {
            return 0;
        }
    }

    @Override
    public String getTitle() {
        return this.context.getResources().getString(R.string.fragment_daily);
    }

    @Override
    @Nullable
    public String getSubtitle() {
        return null;
    }
}
