/*
 * Runnable that plays the coin animation, tagged "tip", over the finish dialog's gold coin
 * container and count text, and then posts an Icon event on the default EventBus.
 */
package app.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import app.model.Icon;
import app.prefs.AppUtils;

public final class ShareTipTask implements Runnable {
    public final FinishArtShowDialogFragment dialog;
    public final FragmentActivity activity;

    public ShareTipTask(FinishArtShowDialogFragment finishArtShowDialogFragment, FragmentActivity fragmentActivity) {
        this.dialog = finishArtShowDialogFragment;
        this.activity = fragmentActivity;
    }

    @Override
    public final void run() {
        // Uses the activity captured at construction rather than reading it from the dialog when
        // this runs.
        AppUtils.playCoinAnimation(this.activity, this.dialog.goldCoinContainer, this.dialog.goldCoinCountText, "tip");
        org.greenrobot.eventbus.EventBus.getDefault().post(new Icon());
    }
}
