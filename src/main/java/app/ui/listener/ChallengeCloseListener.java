/*
 * Closes the challenge list screen on click by finishing the ChallengeActivity it was built with;
 * the clicked view itself is ignored.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeActivity;

/**
 * 列表页返回按钮点击的监听器
 */
public final class ChallengeCloseListener implements View.OnClickListener {
    public final ChallengeActivity activity;

    public ChallengeCloseListener(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
