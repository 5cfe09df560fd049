/*
 * Click listener that finishes the activity hosting a DailyFragment; when the fragment is not
 * attached, getActivity returns null and the click does nothing.
 */
package app.gallery.list;

import android.app.Activity;
import android.view.View;

import com.rennonix.paintist.main.ui.fragment.DailyFragment;

public final class FinishActivityListener implements View.OnClickListener {
    public final DailyFragment fragment;

    public FinishActivityListener(DailyFragment dailyFragment) {
        this.fragment = dailyFragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
