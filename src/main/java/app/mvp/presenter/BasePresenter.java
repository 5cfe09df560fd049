package app.mvp.presenter;

import app.mvp.view.BaseView;

/**
 * What a screen asks of its presenter. Each screen's own presenter contract extends this one, and
 * the screen's base class drives these calls from its lifecycle.
 */
public interface BasePresenter {

    /**
     * Hands the screen to the presenter. Attaching the view it already holds does nothing.
     */
    void attachView(BaseView view);

    /**
     * Same as attachView, under the name some screens call.
     */
    default void attach(BaseView view) {
        attachView(view);
    }

    /**
     * Lets go of the screen; later results find no view and are dropped.
     */
    void detachView();

    /**
     * The screen became visible.
     */
    void start();

    /**
     * The screen is no longer visible.
     */
    void stop();

    /**
     * The screen is gone for good; anything the presenter opened is closed here.
     */
    void dispose();
}
