/*
 * Click handler that finishes the given AdsDebugActivity, closing that screen when its view is
 * tapped.
 */
package ad.director;

import android.view.View;

import com.velvotra.director.AdsDebugActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final AdsDebugActivity activity;

    public CloseClickListener(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
