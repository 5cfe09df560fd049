/*
 * Presenter contract with one call that turns the loading state on or off.
 */
package app.ui.view;

import app.mvp.presenter.BasePresenter;

public interface SwitchableView extends BasePresenter {
    void setLoading(final boolean loading);
}
