/*
 * Forwards every click on the attached view to the explore fragment's presenter, asking it to show
 * its content.
 */
package app.gallery.list;

import android.view.View;

public final class ExploreActionClickListener implements View.OnClickListener {

    public final ExploreFragment fragment;

    public ExploreActionClickListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getPresenter().showContent();
    }
}
