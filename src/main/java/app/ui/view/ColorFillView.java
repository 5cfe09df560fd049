/*
 * Presenter-side contract that takes a picture to show and sets up filling with a given Context.
 */
package app.ui.view;

import android.content.Context;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.mvp.presenter.BasePresenter;

public interface ColorFillView extends BasePresenter {
    void showColorFill(final ColorFillInfo sample);

    void setupFill(Context context);
}
