/*
 * Pull-to-refresh listener for the privacy policy page that does nothing; the constructor keeps no
 * reference to the activity.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

/**
 * 隐私政策页下拉刷新的监听器
 */
public class PrivacyPolicyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public PrivacyPolicyRefreshListener(PrivacyPolicyActivity activity) {
    }

    @Override
    public void onRefresh() {
        // 忽略刷新事件
    }
}
