/*
 * Carries a ColorFillPresenter into places that take an SvgLoadTask.SvgLoadObserver; it declares
 * no methods of its own.
 */
package app.presenter.task;

import app.background.tasks.SvgLoadTask;

import com.rennonix.paintist.main.ui.presenter.ColorFillPresenter;

public final class ColorFillPresenterHolder implements SvgLoadTask.SvgLoadObserver {
    public final ColorFillPresenter presenter;

    public ColorFillPresenterHolder(ColorFillPresenter presenter) {
        this.presenter = presenter;
    }
}
