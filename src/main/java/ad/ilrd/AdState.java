package ad.ilrd;

/**
 * One-shot flags for the next back-to-front app-open ad; AdManager.onBackToFront clears a flag
 * when it skips for it.
 */
public class AdState {
    public static volatile AdState instance;

    // The user left for a system screen (a permission request) and comes straight back
    public boolean suppressNextShow;
    // The app is being opened from a daily recall push, which goes through the landing screen
    public boolean launchedFromRecall;

    public static AdState getInstance() {
        if (instance == null) {
            synchronized (AdState.class) {
                if (instance == null) {
                    instance = new AdState();
                }
            }
        }
        return instance;
    }
}
