package common.ui.mvp.view;

import app.framework.common.ui.mvp.annotation.RequiresPresenter;

import android.os.Bundle;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import common.ui.mvp.factory.PresenterFactory;

/**
 * Keeps one screen's presenter and passes the screen's lifecycle on to it. A screen without a
 * RequiresPresenter annotation has no factory and so no presenter.
 */
public class PresenterHolder<P extends BasePresenter> {

    public final PresenterFactory<P> factory;

    public P presenter;

    /**
     * State handed over from the previous instance of the screen; written back on each save.
     */
    public Bundle state;

    public PresenterHolder(PresenterFactory<P> factory) {
        this.factory = factory;
    }

    /**
     * Creates the presenter on first use.
     */
    public P ensurePresenter() {
        if (this.presenter == null && this.factory != null) {
            this.presenter = this.factory.createPresenter();
        }
        return this.presenter;
    }

    public void attachView(BaseView view) {
        P presenter = ensurePresenter();
        if (presenter != null) {
            presenter.attachView(view);
        }
    }

    public void restoreState(Bundle state) {
        this.state = state;
    }

    public Bundle saveState() {
        Bundle out = new Bundle();
        if (this.state != null) {
            out.putAll(this.state);
        }
        return out;
    }

    public void start() {
        if (this.presenter != null) {
            this.presenter.start();
        }
    }

    public void stop() {
        if (this.presenter != null) {
            this.presenter.stop();
        }
    }

    /**
     * The view is let go and the presenter closed; the holder dies with its screen, so a screen
     * that is only being recreated gets a new presenter. A finishing screen also drops its state.
     */
    public void destroy(boolean finishing) {
        P presenter = this.presenter;
        if (presenter != null) {
            presenter.detachView();
            presenter.dispose();
            this.presenter = null;
        }
        if (finishing) {
            this.state = null;
        }
    }
}
