/*
 * Opens the honor screen: a click starts HonorActivity from the gallery fragment, using the
 * context captured when the listener was created.
 */
package app.gallery.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class HonorEntryClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;
    public final Context context;

    public HonorEntryClickListener(GalleryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View it) {
        Fragment fragment = this.fragment;
        Context context = this.context;
        // The context comes from getContext() in onCreateView and may have been null there, in
        // which case clicks do nothing.
        if (context == null) {
            return;
        }
        fragment.startActivity(new Intent(context, HonorActivity.class));
    }
}
