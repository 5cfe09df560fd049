/*
 * Moves the challenge screen out of its loading state. The state container is shown, the loading
 * bar and loading text are removed from the layout, and the refresh text is shown. As a Runnable
 * it can be posted to run later.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ChallengeActivity;

public final class ChallengeUiRunnable implements Runnable {
    // 定义一个final类型的ChallengeActivity对象
    public final ChallengeActivity activity;

    // 定义构造函数，传入ChallengeActivity对象
    public ChallengeUiRunnable(ChallengeActivity challengeActivity) {
        this.activity = challengeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every change sits under the stateContainer check, so when that view is null nothing
        // changes, not even the loading views.
        ChallengeActivity challengeActivity = this.activity;
        // 判断stateContainer是否为空
        if (challengeActivity.stateContainer != null) {
            // 设置stateContainer显示
            challengeActivity.stateContainer.setVisibility(View.VISIBLE);
            // 判断loadingBar是否为空
            if (challengeActivity.loadingBar != null) {
                // 设置loadingBar不可见
                challengeActivity.loadingBar.setVisibility(View.GONE);
            }
            // 判断loadingText是否为空
            if (challengeActivity.loadingText != null) {
                // 设置loadingText不可见
                challengeActivity.loadingText.setVisibility(View.GONE);
            }
            // 判断refreshText是否为空
            if (challengeActivity.refreshText != null) {
                // 设置refreshText可见
                challengeActivity.refreshText.setVisibility(View.VISIBLE);
            }
        }
    }
}
