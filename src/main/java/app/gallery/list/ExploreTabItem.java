/*
 * Describes the explore tab to the tab layout: fixed selected and unselected icons, a title read
 * from resources through the held context, and no subtitle.
 */
package app.gallery.list;

import android.content.Context;

import androidx.annotation.Nullable;

import app.prefs.FeatureFlags;
import app.tab.ui.TabLayoutController.TitledTab;
import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class ExploreTabItem implements TitledTab {

    public final Context context;

    public ExploreTabItem(Context context) {
        this.context = context;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_vector_explore_unselected;
    }

    @Override
    public int getAnimationRes() {
        // The festival flag picks a holiday Lottie animation; otherwise it returns 0, which is
        // never a valid resource id.
        return FeatureFlags.shouldShowTabFestivalStyle() ? R.raw.lottie_tab_explore_christmas : 0;
    }

    @Override
    public int getSelectedIconRes() {
        return R.drawable.ic_vector_explore_selected;
    }

    @Override
    public String getTitle() {
        return context.getResources().getString(R.string.fragment_explore);
    }

    @Nullable
    @Override
    public String getSubtitle() {
        return null;
    }
}
