/*
 * Abstract activity base that fixes a presenter type on the themed base activity; its onStop only
 * delegates to the parent.
 */
package com.rennonix.paintist.common.ui.activity;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

import app.mvp.presenter.BasePresenter;

/**
 * 最简单的CBActivity
 */
public abstract class CBBaseActivity<P extends BasePresenter> extends ThemedBaseActivity<P> {


    @Override
    public void onStop() {
        super.onStop();
    }
}
