package lib.app.core.startup.init;

import android.content.Context;

import lib.base.feedback.business.FeedbackController;

/**
 * Start-up wiring of the app's own parts into shared modules.
 */
public class AppInitializer {
    public final Context context;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Gives the feedback controller this app's callback. A controller that already has one keeps
     * it.
     */
    public void initFeedback() {
        FeedbackController.getInstance(context).init(new FeedbackCallback(this));
    }

    /**
     * The feedback screen reads the app's strings through initializer.context.
     */
    public static class FeedbackCallback implements FeedbackController.Callback {
        public final AppInitializer initializer;

        public FeedbackCallback(AppInitializer initializer) {
            this.initializer = initializer;
        }
    }
}
