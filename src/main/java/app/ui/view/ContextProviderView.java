/*
 * View contract with a single member that returns the view's Context.
 */
package app.ui.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface ContextProviderView extends BaseView {
    Context getContext();

}
