/*
 * Lets a swipe-to-refresh gesture on the greeting card screen call setPermissionGranted(true) on
 * the activity's presenter.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennonix.paintist.main.ui.activity.GreetingCardActivity;

public final class GreetingCardRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GreetingCardActivity activity;

    // 构造函数，传入GreetingCardActivity对象
    public GreetingCardRefreshListener(GreetingCardActivity greetingCardActivity) {
        // The activity is kept for the whole life of the listener and is used again on each
        // refresh.
        this.activity = greetingCardActivity;
    }

    // 重写onRefresh方法
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // 获取activity的ViewModel并重新加载数据，传入true
        this.activity.getPresenter().setPermissionGranted(true);
    }
}
