package app.ui.view;

import android.content.Context;

import com.rennonix.paintist.main.model.ColorFillInfo;

import app.mvp.presenter.BasePresenter;

/**
 * Same two callbacks as ColorFillView, kept as a separate preview contract.
 */
public interface ColorFillPreviewView extends BasePresenter {
    void showColorFill(final ColorFillInfo sample);

    void setupFill(Context context);

    /**
     * Takes the picture and starts loading it at once.
     */
    default void loadData(ColorFillInfo info) {
        showColorFill(info);
        setupFill(null);
    }
}
