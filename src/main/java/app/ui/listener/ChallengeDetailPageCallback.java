package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;
import com.leochuan.ViewPagerLayoutManager;

/**
 * Keeps the level strip and the labels in step with the carousel page.
 */
public class ChallengeDetailPageCallback implements ViewPagerLayoutManager.a {
    
    public final ChallengeDetailActivity activity;
    
    public ChallengeDetailPageCallback(ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        activity.updateSelection(position);
    }
}
