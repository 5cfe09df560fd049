/*
 * Opens HonorActivity from MineFragment's honor image when it is clicked.
 */
package app.gallery.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class MineHonorClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Fragment fragment = (Fragment) this.fragment;
        Context context = fragment.getContext();
        // A detached fragment has no context, so the click is dropped rather than starting an
        // activity.
        if (context != null) {
            fragment.startActivity(new Intent(context, HonorActivity.class));
        }
    }

    public final MineFragment fragment;

    public MineHonorClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }
}
