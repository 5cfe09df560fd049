/*
 * Handles the confirm button of the store's exchange dialog. When the dialog has a confirm
 * listener, the pack is exchanged through the finance store helper. On success the exchange is
 * logged, a received dialog shows the new props and the store list is refreshed; on failure an
 * exchange_failed toast is built. The dialog is closed in every case, including when there is no
 * listener.
 */
package app.ui.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;
import app.ui.adapter.StoreAdapter;
import app.util.MessageHelper;

import com.rennonix.paintist.main.business.feature.finance.FinanceManager;
import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import java.util.Objects;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class StoreExchangeClickListener implements View.OnClickListener {
    public final StoreActivity.ExchangeConfirmDialog dialog;

    // 构造函数，传入ExchangeConfirmDialog对象
    public StoreExchangeClickListener(StoreActivity.ExchangeConfirmDialog exchangeConfirmDialog) {
        // 将传入的ExchangeConfirmDialog对象赋值给this.dialog
        this.dialog = exchangeConfirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 获取当前的ExchangeConfirmDialog对象
        StoreActivity.ExchangeConfirmDialog exchangeConfirmDialog = this.dialog;
        // 获取当前的ExchangeConfirmDialog对象的listener对象
        StoreActivity.ExchangeConfirmDialog.ConfirmListener confirmListener = exchangeConfirmDialog.listener;
        // 如果listener不为空，则执行以下操作
        if (confirmListener != null) {
            // The confirm listener must be a StoreItemListener, or this cast throws
            // ClassCastException. Its fields supply the store activity, the exchange offer, the
            // list view and the tapped item.
            StoreItemListener storeItemListener = (StoreItemListener) confirmListener;
            // 获取当前的StoreActivity对象
            StoreActivity storeActivity = storeItemListener.activity;
            // 获取当前的ExchangeInfo对象
            ExchangeInfo exchangeInfo = storeItemListener.exchangeInfo;
            // 获取当前的RecyclerView对象
            RecyclerView recyclerView = storeItemListener.recyclerView;
            // 获取当前的ExchangeItem对象
            StoreAdapter.ExchangeItem exchangeItem = storeItemListener.adapter;
            // 检查storeActivity不为空
            Objects.requireNonNull(storeActivity);
            // 执行兑换并判断是否成功
            if (FinanceManager.getStoreHelper().exchangePack(storeActivity, exchangeInfo)) {
                // 获取recyclerView的适配器
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // 判断适配器是否为StoreAdapter
                if (adapter instanceof StoreAdapter) {
                    // 追踪事件
                    AnalyticsManager.getInstance().trackEvent("exchange_prop", AnalyticsManager.EventParams.commonParams(exchangeInfo.getTarget_props_id()));
                    // This runs only when exchangePack returned true and the list's adapter is a
                    // StoreAdapter. With any other adapter the exchange has still happened, but no
                    // dialog is shown and the list is not notified. The icon is looked up for the
                    // target props at the tapped item's level, and a StoreExchangeDoneRunnable is
                    // passed to the dialog.
                    storeActivity.showSingleReceivedDialog(exchangeInfo.getTarget_props_id(), ((StoreAdapter) adapter).getPropsIcon(exchangeInfo.getTarget_props_id(), exchangeItem.level, true), exchangeInfo.getTarget_props_count(), false, new StoreExchangeDoneRunnable(storeActivity));
                    // 通知适配器
                    adapter.notifyDataSetChanged();
                }
            } else {
                // 显示错误信息
                String string = storeActivity.getString(R.string.exchange_failed);
                // If the exchange_failed string is empty, no toast is built at all.
                if (!TextUtils.isEmpty(string)) {
                    // 创建TextView
                    AppCompatTextView createBackgroundTextView = MessageHelper.createBackgroundTextView(storeActivity, R.drawable.shape_toast_bg);
                    // 设置TextView的内边距
                    int convertDimensionFromActivity = (int) MessageHelper.convertDimensionFromActivity(storeActivity, 1, 42.0f);
                    int convertDimensionFromActivity2 = (int) MessageHelper.convertDimensionFromActivity(storeActivity, 1, 17.0f);
                    // Left and right padding use the converted 42 and top and bottom use the
                    // converted 17. The text color -1 is the ARGB int for opaque white.
                    createBackgroundTextView.setPadding(convertDimensionFromActivity, convertDimensionFromActivity2, convertDimensionFromActivity, convertDimensionFromActivity2);
                    // 设置TextView的文字颜色
                    createBackgroundTextView.setTextColor(-1);
                    // 创建Toast
                    Toast createSizedToast = MessageHelper.createSizedToast(createBackgroundTextView, 2, 14, string, storeActivity);
                    // 设置Toast的视图
                    createSizedToast.setView(createBackgroundTextView);
                    // The toast is created with its view set and handed to
                    // MessageHelper.configureToast; this method never calls show() itself.
                    MessageHelper.configureToast(createSizedToast, 17, 0, 0, 0);
                }
            }
        }
        // 取消对话框
        exchangeConfirmDialog.dismissAllowingStateLoss();
    }
}
