/*
 * Runs after a store exchange. It refreshes the store's count views, then posts a new Icon on the
 * default EventBus, where any subscribers for Icon receive it.
 */
package app.ui.listener;

import app.model.Icon;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

public final class StoreExchangeDoneRunnable implements Runnable {
    public final StoreActivity store;

    // 构造函数，传入StoreActivity对象
    public StoreExchangeDoneRunnable(StoreActivity storeActivity) {
        // 将传入的StoreActivity对象赋值给this.store
        this.store = storeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 获取StoreActivity对象
        StoreActivity storeActivity = this.store;
        // 调用refreshAssets()方法
        storeActivity.refreshCountViews();
        org.greenrobot.eventbus.EventBus.getDefault().post(new Icon());
    }
}
