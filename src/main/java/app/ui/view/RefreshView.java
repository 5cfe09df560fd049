/*
 * Presenter contract that switches the view between an empty state and its content.
 */
package app.ui.view;

import app.mvp.presenter.BasePresenter;

public interface RefreshView extends BasePresenter {
    void showEmpty();
    void showContent();
}
