/*
 * Handles the tap that accepts the policy. It logs a click_accept_policy analytics event, stores
 * the acceptance flag in app preferences, lets ProPromotionActivity decide whether to show its
 * promotion, and then closes the policy screen.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.analytics2.AnalyticsManager;
import app.prefs.AppPrefs;

import com.rennonix.paintist.main.ui.activity.AcceptPolicyActivity;
import com.rennonix.paintist.main.ui.activity.ProPromotionActivity;

import java.util.Objects;

public final class AcceptPolicyClickListener implements View.OnClickListener {
    // 活动类
    public final AcceptPolicyActivity activity;

    // 构造函数
    public AcceptPolicyClickListener(AcceptPolicyActivity acceptPolicyActivity) {
        this.activity = acceptPolicyActivity;
    }

    // 点击事件
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // 跟踪事件
        Activity activity1 = this.activity;
        Objects.requireNonNull(activity1);
        AnalyticsManager.getInstance().trackEvent("click_accept_policy", null);
        // 设置政策接受
        AppPrefs.setPolicyAccepted(activity1, true);
        // This is called before finish(), so the promotion check receives an activity that has not
        // yet been asked to finish.
        ProPromotionActivity.showPromotionIfNeeded(activity1);
        // 结束活动
        this.activity.finish();
    }
}
