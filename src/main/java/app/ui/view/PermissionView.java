/*
 * Presenter contract that is told whether a permission was granted.
 */
package app.ui.view;

import app.mvp.presenter.BasePresenter;

public interface PermissionView extends BasePresenter {

    void setPermissionGranted(boolean granted);
}
