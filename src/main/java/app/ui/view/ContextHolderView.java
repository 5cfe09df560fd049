/*
 * View contract whose only member supplies the view's Context.
 */
package app.ui.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface ContextHolderView extends BaseView {
    Context getContext();

}
