/*
 * Click handler that treats a tap on its view as the back key by forwarding it to the held
 * activity's onBackPressed.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

public final class BackClickListener implements View.OnClickListener {

    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
