/*
 * Closes the challenge detail screen on click by finishing the ChallengeDetailActivity supplied at
 * construction; the clicked view is not used.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeDetailActivity;

/**
 * 关闭挑战详情页的监听器
 */
public final class ChallengeDetailCloseListener implements View.OnClickListener {
    public final ChallengeDetailActivity activity;

    public ChallengeDetailCloseListener(ChallengeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
