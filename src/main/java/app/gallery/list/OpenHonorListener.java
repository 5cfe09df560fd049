/*
 * Click listener that opens HonorActivity, starting it through the MineFragment itself. If the
 * fragment has no context, because it is not attached, the click is ignored.
 */
package app.gallery.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

public final class OpenHonorListener implements View.OnClickListener {
    public final MineFragment fragment;

    public OpenHonorListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        if (context != null) {
            fragment.startActivity(new Intent(context, HonorActivity.class));
        }
    }
}
