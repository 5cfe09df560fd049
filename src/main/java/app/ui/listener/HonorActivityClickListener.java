package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.HonorActivity;

/**
 * Click listener that leaves the honor screen through the activity's exitWithAd path.
 */
public final class HonorActivityClickListener implements View.OnClickListener {

    public final HonorActivity activity;

    public HonorActivityClickListener(HonorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitWithAd();
    }
}
