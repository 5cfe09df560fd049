/*
 * Opens the challenge detail screen when a view is clicked, then closes the Halloween challenge
 * dialog; nothing happens if the dialog no longer has a context.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

public final class ChallengeDetailClickListener implements View.OnClickListener {
    public final ChallengeHalloweenDialog dialog;

    public ChallengeDetailClickListener(ChallengeHalloweenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ChallengeHalloweenDialog dialog = this.dialog;

        Context context = dialog.getContext();
        // A null context means the dialog is detached, so neither the activity start nor the
        // dismissal runs.
        if (context != null) {
            ChallengeDetailActivity.start(context, "10");
            dialog.dismissAllowingStateLoss();
        }

    }
}
