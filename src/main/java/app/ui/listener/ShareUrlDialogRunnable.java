/*
 * Shows the share-method dialog on the holder's activity, using a fragment tag so only one copy is
 * ever on screen.
 */
package app.ui.listener;

import app.ui.dialog.ShareDialogWhatsApp;

/**
 * 显示分享方式对话框
 */
public final class ShareUrlDialogRunnable implements Runnable {
    public final GreetingCardActivityHolder host;

    public ShareUrlDialogRunnable(GreetingCardActivityHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // The tag lookup finds a dialog already shown by an earlier run, in which case nothing new
        // is created.
        if (host.activity.getSupportFragmentManager().findFragmentByTag("ShareUrlMethodDialogFragment") == null) {
            ShareDialogWhatsApp shareDialog = new ShareDialogWhatsApp();

            if (!shareDialog.isAdded()) {
                shareDialog.showSafely(host.activity, "ShareUrlMethodDialogFragment");
            }
        }
    }
}
