/*
 * Click handler on the explore screen that opens the store screen from its host fragment.
 */
package app.gallery.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

public final class ExploreStoreClickListener implements View.OnClickListener {
    public final ExploreFragment host;

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.host;
        Context context = fragment.getContext();
        // getContext returns null once the fragment is detached, so in that case the click does
        // nothing and no Intent is built.
        if (context != null) {
            fragment.startActivity(new Intent(context, StoreActivity.class));
        }
    }

    public ExploreStoreClickListener(ExploreFragment fragment) {
        this.host = fragment;
    }
}
