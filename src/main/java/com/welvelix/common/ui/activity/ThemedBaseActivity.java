package com.welvelix.common.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mvp.presenter.BasePresenter;
import app.mvp.view.BaseView;
import common.ui.mvp.factory.PresenterFactory;
import common.ui.mvp.view.PresenterHolder;

/**
 * Screen with a presenter. The presenter named by the screen's RequiresPresenter annotation is
 * made and attached in onCreate, started and stopped with the screen and let go in onDestroy.
 * Screens without the annotation have no presenter.
 */
public class ThemedBaseActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    public final PresenterHolder<P> presenterHolder =
            new PresenterHolder<>(PresenterFactory.create(this.getClass()));

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        this.presenterHolder.destroy(isFinishing());
        super.onDestroy();
    }

    public P getPresenter() {
        return this.presenterHolder.ensurePresenter();
    }

    /**
     * The activity is its own context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
