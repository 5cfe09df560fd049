/*
 * Click handler for a GalleryFragment badge that reads a Boolean tag from the clicked view and has
 * the fragment start one of two activities based on it.
 */
package app.gallery.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.ui.activity.HonorActivity;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class HonorBadgeClickListener implements View.OnClickListener {
    public final GalleryFragment card;
    public final Context context;

    public HonorBadgeClickListener(GalleryFragment card, Context context) {
        this.card = card;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.card;
        Context context = this.context;
        Objects.requireNonNull(fragment);
        // The click is ignored when the context or view is null, or when the view has no tag under
        // tag_badge_is_task or that tag is not a Boolean.
        if (context != null && v != null) {
            Object isTask = v.getTag(R.id.tag_badge_is_task);
            if (isTask instanceof Boolean) {
                // A tag of true opens the honor screen; false opens the pro license upgrade
                // screen.
                if (((Boolean) isTask).booleanValue()) {
                    fragment.startActivity(new Intent(context, HonorActivity.class));
                } else {
                    fragment.startActivity(new Intent(context, ProLicenseUpgradeActivity.class));
                }
            }
        }
    }
}
