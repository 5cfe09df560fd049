/*
 * Forwards a greeting-card tap to the shared GreetingCardHelper instance, passing the activity of
 * the held ExploreFragment, which is null while that fragment is not attached.
 */
package app.gallery.list;

import androidx.fragment.app.Fragment;

import app.asset.loader.GreetingCardHelper;
import app.ui.adapter.GreetingCardAdapter;

public final class ItemActionListener implements GreetingCardAdapter.OnCardClickListener {

    public final ExploreFragment fragment;

    @Override final public void onItemClick(GreetingCardAdapter.GreetingCardItem item) {
        Fragment fragment = this.fragment;
        GreetingCardHelper.HelperHolder.instance.onCardClick(fragment.getActivity(), item);
    }

    public ItemActionListener(ExploreFragment fragment) { this.fragment = fragment; }

}
