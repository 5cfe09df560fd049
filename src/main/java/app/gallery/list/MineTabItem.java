/*
 * Describes the "mine" tab for TabLayoutController. It provides fixed selected and unselected
 * icons, a title read from resources through the held context and no subtitle. It also supplies a
 * badge animation, and the badge is visible while the honor task helper reports completed tasks.
 */
package app.gallery.list;

import android.content.Context;

import androidx.annotation.Nullable;

import app.prefs.FeatureFlags;
import app.tab.ui.TabLayoutController;

import com.rennonix.paintist.main.business.feature.honor.HonorManager;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class MineTabItem implements TabLayoutController.IconTab {
    public final Context context;

    public MineTabItem(Context context2) {
        this.context = context2;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_vector_mine_unselected;
    }

    @Override
    public int getSelectedIconRes() {
        return R.drawable.ic_vector_mine_selected;
    }

    @Override
    public String getTitle() {
        return this.context.getResources().getString(R.string.fragment_mine);
    }

    @Override
    @Nullable
    public String getSubtitle() {
        return null;
    }

    @Override
    public int getAnimationRes() {
        // Zero is returned in place of the holiday Lottie resource when the festival tab style
        // flag is off.
        return FeatureFlags.shouldShowTabFestivalStyle() ? R.raw.lottie_tab_mine_christmas : 0;
    }

    @Override
    public int getBadgeAnimationRes() {
        return R.raw.lottie_honor_badge;
    }

    @Override
    public boolean isBadgeVisible() {
        // Evaluated on each call, so the badge follows the current task state whenever the tab
        // layout asks again.
        return HonorManager.getTaskHelper().hasCompletedTasks(this.context);
    }
}
