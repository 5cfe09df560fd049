/*
 * Presenter-side contract with one call that closes the implementing view.
 */
package app.ui.view;

import app.mvp.presenter.BasePresenter;

public interface DismissView extends BasePresenter {
    void dismiss();
}
