/*
 * Presenter contract that shows a message, which may be null.
 */
package app.ui.view;

import androidx.annotation.Nullable;

import app.mvp.presenter.BasePresenter;

public interface MessageView extends BasePresenter {
    void showMessage(@Nullable String message);
}
