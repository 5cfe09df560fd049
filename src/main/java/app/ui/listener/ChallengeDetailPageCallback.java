package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;
import com.leochuan.ViewPagerLayoutManager;

/**
 * Only keeps a reference to the activity. No callback method is overridden in this class.
 */
public class ChallengeDetailPageCallback implements ViewPagerLayoutManager.a {
    
    public final ChallengeDetailActivity activity;
    
    public ChallengeDetailPageCallback(ChallengeDetailActivity activity) {
        this.activity = activity;
    }
}
