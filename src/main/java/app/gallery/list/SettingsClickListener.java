/*
 * Click handler that opens the settings screen by building an intent from the MineFragment's
 * activity and starting it through the fragment.
 */
package app.gallery.list;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;

public class SettingsClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    public SettingsClickListener(MineFragment newFragment) {
        this.fragment = newFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), SettingsActivity.class);
        this.fragment.startActivity(intent);
    }
}
