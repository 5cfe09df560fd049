package common.ui.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import app.tab.ui.TabFragment;
import common.ui.mvp.factory.PresenterFactory;

/**
 * Tab page with a presenter. The presenter named by the page's RequiresPresenter annotation is
 * made and attached in onCreate, started and stopped with the page and let go in onDestroy.
 */
public class BaseMvpFragment<P extends BasePresenter> extends TabFragment implements BaseView {

    public final PresenterHolder<P> presenterHolder =
            new PresenterHolder<>(PresenterFactory.create(this.getClass()));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.presenterHolder.restoreState(savedInstanceState.getBundle("presenter_state"));
        }
        this.presenterHolder.attachView(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("presenter_state", this.presenterHolder.saveState());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenterHolder.start();
    }

    @Override
    public void onStop() {
        this.presenterHolder.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        this.presenterHolder.destroy(activity == null || activity.isFinishing());
        super.onDestroy();
    }

    public P getPresenter() {
        return this.presenterHolder.ensurePresenter();
    }

    /**
     * The tab row selected this page: the page reports the click.
     */
    @Override
    public void onTabSelected() {
        reportTabClick();
    }

    /**
     * Reports the click on this page's tab; pages that track it override this.
     */
    public void reportTabClick() {
        trackTabClicked();
    }

    /**
     * Same hook as reportTabClick, under the name some pages override.
     */
    public void trackTabClicked() {
    }
}
