/*
 * Presenter contract with one callback that hands a Context to the implementer.
 */
package app.ui.view;

import android.content.Context;

import app.mvp.presenter.BasePresenter;

public interface ContextCallbackView extends BasePresenter {
    void onContext(final Context context);
}
