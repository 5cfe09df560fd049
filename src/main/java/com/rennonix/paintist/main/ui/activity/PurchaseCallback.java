/*
 * Receives the outcome of a store purchase launched from StoreActivity.startPurchase and carries
 * the row context needed afterwards. On success it does not trust the purchase alone: it asks the
 * presenter for the current purchases, and InventoryQueryCallback confirms ownership using this
 * object's public fields. On failure it logs the response code and shows an error toast. For an
 * "already owned" response it first triggers a purchase refresh through StoreInventoryListener.
 */
package com.rennonix.paintist.main.ui.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillingManager;
import app.ui.listener.StoreInventoryListener;
import app.util.MessageHelper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class PurchaseCallback implements BillingManager.PurchaseListener {
    public final StoreActivity activity;
    public final RecyclerView recyclerView;
    public final int position;
    public final StoreActivity.PurchaseResultListener listener;

    public PurchaseCallback(StoreActivity activity, RecyclerView recyclerView, int position, StoreActivity.PurchaseResultListener purchaseResultListener) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.position = position;
        this.listener = purchaseResultListener;
    }

    @Override
    public void onPurchased(Purchase purchase) {
        // Passing this object into InventoryQueryCallback lets that callback reach the activity,
        // list view, row position and listener once the query returns.
        this.activity.getPresenter().queryPurchases(new InventoryQueryCallback(this, purchase));
    }

    @Override
    public void onFailed(int responseCode) {
        // An "already owned" response still falls through to the log and error toast below; the
        // purchase refresh it starts runs alongside them.
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            StoreActivity activity = this.activity;
            activity.getPresenter().queryPurchases(new StoreInventoryListener(activity));
        }

        StoreActivity.logger4.error("Store onIabPayFailed ===> " + responseCode, null);
        StoreActivity activity = this.activity;
        String toastMessage = activity.getString(R.string.error_data);
        if (activity != null && !TextUtils.isEmpty(toastMessage)) {
            AppCompatTextView textView = MessageHelper.createBackgroundTextView(activity, R.drawable.shape_toast_bg);
            // Padding is converted from dp to pixels for the current screen density, e.g. at
            // density 2.0 this gives 84 px horizontally and 34 px vertically.
            int horizontalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, activity.getResources().getDisplayMetrics());
            int verticalSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, activity.getResources().getDisplayMetrics());
            textView.setPadding(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
            textView.setTextColor(Color.WHITE);
            Toast toast = MessageHelper.createSizedToast(textView, 2, 14, toastMessage, activity);
            toast.setView(textView);
            MessageHelper.configureToast(toast, 17, 0, 0, 0);
        }
    }
}
