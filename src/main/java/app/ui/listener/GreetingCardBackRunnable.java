/*
 * Handles leaving the greeting card screen reached through the holder's activity. Browser history
 * inside the WebView is used up first, and the screen closes only when there is nowhere left to go
 * back.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.GreetingCardMakeActivity;

/**
 * 退出时的处理
 */
public final class GreetingCardBackRunnable implements Runnable {
    public final GreetingCardActivityHolder host;

    public GreetingCardBackRunnable(GreetingCardActivityHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        GreetingCardMakeActivity activity = host.activity;

        // Each back action moves one page back in the WebView's history, while the activity stays
        // open.
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            if (activity.webView != null) {
                activity.webView.onPause();
                // The destroyed flag is set after the WebView is paused and before it reloads.
                activity.destroyed = true;
                activity.webView.reload();
            }

            // Finish runs whether or not a WebView exists, so back always closes the screen once
            // history is exhausted.
            activity.finish();
        }
    }
}
