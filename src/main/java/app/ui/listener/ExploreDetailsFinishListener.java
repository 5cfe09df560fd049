package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;

/**
 * Click listener that closes the explore details screen by finishing its activity.
 */
public class ExploreDetailsFinishListener implements View.OnClickListener {

    public final ExploreDetailsActivity activity;

    public ExploreDetailsFinishListener(ExploreDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
