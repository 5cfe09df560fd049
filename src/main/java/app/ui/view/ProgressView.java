/*
 * Presenter contract with one call that shows or hides a progress indicator.
 */
package app.ui.view;

import app.mvp.presenter.BasePresenter;

public interface ProgressView extends BasePresenter {
    void setProgressVisible(final boolean visible);
}
