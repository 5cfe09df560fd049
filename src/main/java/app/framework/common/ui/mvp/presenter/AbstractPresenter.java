package app.framework.common.ui.mvp.presenter;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;

/**
 * Holds the attached view for a presenter. Work that finishes late reads the view field and
 * does nothing once it is null.
 */
public abstract class AbstractPresenter<V extends BaseView> implements BasePresenter {

    public V view;

    /**
     * True between start and stop.
     */
    public boolean started;

    @Override
    @SuppressWarnings("unchecked")
    public final void attachView(BaseView view) {
        if (this.view == view) {
            return;
        }
        // A presenter serves one screen at a time; the previous one is dropped first.
        if (this.view != null) {
            detachView();
        }
        this.view = (V) view;
        if (view != null) {
            onTakeView(this.view);
        }
    }

    @Override
    public final void detachView() {
        if (this.view == null) {
            return;
        }
        // The hooks run while the view is still set, then the field is cleared.
        onDropView();
        this.view = null;
    }

    @Override
    public void start() {
        this.started = true;
    }

    @Override
    public void stop() {
        this.started = false;
    }

    @Override
    public void dispose() {
        detachView();
    }

    public V getView() {
        return this.view;
    }

    /**
     * Called with the new view right after it is attached.
     */
    public void onTakeView(V view) {
    }

    /**
     * Called before the view is let go. Presenters cancel their requests here.
     */
    public void onDropView() {
        onDetachView();
    }

    /**
     * Same hook as onDropView, under the name some presenters override.
     */
    public void onDetachView() {
    }
}
