/*
 * Describes the gallery entry of a tab bar. The title comes from the fragment_gallery string, and
 * the selected and unselected icons are fixed vectors. There is no subtitle. A Christmas Lottie
 * animation is returned only when the festival tab style flag is on; otherwise the animation
 * resource is 0.
 */
package app.gallery.list;

import android.content.Context;

import androidx.annotation.Nullable;

import app.prefs.FeatureFlags;
import app.tab.ui.TabLayoutController;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class GalleryTabInfo implements TabLayoutController.TitledTab {
    public final Context context;

    public GalleryTabInfo(Context context) {
        this.context = context;
    }

    @Override
    public int getAnimationRes() {
        return FeatureFlags.shouldShowTabFestivalStyle() ? R.raw.lottie_tab_gallery_christmas : 0;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.fragment_gallery);
    }

    @Nullable
    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_vector_gallery_unselected;
    }

    @Override
    public int getSelectedIconRes() {
        return R.drawable.ic_vector_gallery_selected;
    }
}
