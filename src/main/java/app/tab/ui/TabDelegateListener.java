/*
 * Holds only the controller; TabPagerAdapter.instantiateItem casts its listener to this type to
 * reach it.
 */
package app.tab.ui;

/**
 * 把页面回调转给 TabLayoutController
 *
 */
public class TabDelegateListener implements TabLayoutController.TabPagerAdapter.PageChangeListener {

    public final TabLayoutController controller;

    public TabDelegateListener(TabLayoutController controller) {
        this.controller = controller;
    }

}
