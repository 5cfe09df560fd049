/*
 * Presenter-side contract with two calls, one that shows a refreshing state and one that shows an
 * empty state.
 */
package app.ui.view;

import app.mvp.presenter.BasePresenter;

public interface ExploreView extends BasePresenter {
    void showRefreshing();

    void showEmpty();
}
