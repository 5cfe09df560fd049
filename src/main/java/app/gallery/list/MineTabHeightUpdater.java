/*
 * Runnable that sets a MineTitleTabLayout's layout height to the current height of its second
 * custom view. getHeight returns 0 until that view has been laid out, so running it earlier sets
 * the height to 0.
 */
package app.gallery.list;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rennonix.paintist.main.ui.view.MineTitleTabLayout;

public class MineTabHeightUpdater implements Runnable {
    public final MineTitleTabLayout tabLayout;

    public MineTabHeightUpdater(MineFragment fragment, MineTitleTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.tabLayout.getLayoutParams();
        // Index 1 requires the tab layout to have at least two custom views.
        params.height = ((View) this.tabLayout.getCustomViewList().get(1)).getHeight();
        this.tabLayout.setLayoutParams(params);
    }
}
