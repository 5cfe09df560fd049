/*
 * Sends clicks on the store's retry button to the activity's tryExit method.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

/**
 * 重新加载商店数据的点击监听器
 */
public final class StoreRetryClickListener implements View.OnClickListener {
    public final StoreActivity activity;

    public StoreRetryClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tryExit();
    }
}
