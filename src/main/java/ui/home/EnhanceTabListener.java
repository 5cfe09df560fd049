/*
 * Restyles the labels of an EnhanceTabLayout whenever a tab is selected. The selected tab's
 * tab_item_text view gets the layout's selected colour and background. Every other label gets the
 * unselected colour and no background. The listener reads the inner TabLayout and the styling
 * fields from the wrapped layout, so that layout must have them set before any selection fires.
 */
package ui.home;

import android.view.View;
import android.widget.TextView;

import com.rennonix.paintist.main.ui.view.EnhanceTabLayout;
import com.google.android.material.tabs.TabLayout;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class EnhanceTabListener implements TabLayout.OnTabSelectedListener {
    public final EnhanceTabLayout tabLayout;

    public EnhanceTabListener(EnhanceTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    // Highlights the label of the given tab and resets all other labels
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        for (int i = 0; i < tabLayout.tabLayout.getTabCount(); i++) {
            View customView = tabLayout.tabLayout.getTabAt(i).getCustomView();
            // Stops at the first tab that has no custom view, so the labels after it keep their
            // old style; custom views must be attached before a selection.
            if (customView == null) {
                return;
            }
            TextView textView = customView.findViewById(R.id.tab_item_text);
            if (i == tab.getPosition()) {
                textView.setTextColor(tabLayout.selectedTextColor);
                textView.setBackground(tabLayout.selectedBackground);
            } else {
                textView.setTextColor(tabLayout.unselectedTextColor);
                textView.setBackground(null);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
