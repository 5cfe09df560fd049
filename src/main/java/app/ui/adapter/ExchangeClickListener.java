/*
 * Handles a tap on an exchange row in the store list. It looks up the row's current item through
 * the holder's adapter position and ignores taps on anything that is not an ExchangeItem. The
 * activity and RecyclerView come from the adapter's listener, which must be a StoreAdapterHolder.
 * It then takes one of three paths: missing exchange data builds an error toast, too few gold
 * coins builds a "cannot exchange" toast, and otherwise it opens a confirmation dialog whose
 * callback is a StoreItemListener.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.StoreItemListener;
import app.ui.listener.StoreAdapterHolder;
import app.util.MessageHelper;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.ui.activity.StoreActivity;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ExchangeClickListener
        implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final StoreAdapter.ExchangeHolder holder;

    @Override
    public final void onClick(View view) {
        StoreAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;

        // The position is read at click time, not bind time, so it follows rows that have moved.
        // getAdapterPosition returns -1 while the holder has no position, and the range check also
        // covers a list that shrank before the click.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < adapter.items.size()) {
            StoreAdapter.StoreItem item = adapter.items.get(position);
            if (item instanceof StoreAdapter.ExchangeItem) {
                StoreAdapter.ExchangeItem exchangeItem = (StoreAdapter.ExchangeItem) item;
                // This cast throws ClassCastException if the adapter's listener is any other type;
                // both fields come from the same object.
                StoreActivity activity = ((StoreAdapterHolder) adapter.listener).activity;
                RecyclerView recyclerView = ((StoreAdapterHolder) adapter.listener).recyclerView;

                ExchangeInfo info = exchangeItem.exchangeInfo;
                // Null exchange data stops the exchange, and an error message is built instead of
                // a dialog.
                if (info == null) {
                    String message = activity.getString(R.string.error_data);
                    // If the string resource is empty, no toast is built at all.
                    if (!TextUtils.isEmpty(message)) {
                        AppCompatTextView toastView = MessageHelper.createBackgroundTextView(activity, R.drawable.shape_toast_bg);
                        // Both paddings go through the same dimension conversion with unit code 1,
                        // so the 42 and 17 scale with the device instead of being raw pixels.
                        int horizontalPadding = (int) MessageHelper.convertDimensionFromActivity(activity, 1, 42.0F);
                        int verticalPadding = (int) MessageHelper.convertDimensionFromActivity(activity, 1, 17.0F);
                        toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white text.
                        toastView.setTextColor(-1);
                        Toast toast = MessageHelper.createSizedToast(toastView, 2, 14, message, activity);
                        toast.setView(toastView);
                        MessageHelper.configureToast(toast, 17, 0, 0, 0);
                    }
                } else if (info.getGold_price() > UserAssetsManager.getInstance().getPropsCount(activity, "gold_coin")) {
                    // not enough gold coins for this exchange
                    String message = activity.getString(R.string.cannot_exchange);
                    if (!TextUtils.isEmpty(message)) {
                        AppCompatTextView toastView = MessageHelper.createBackgroundTextView(activity, R.drawable.shape_toast_bg);
                        int horizontalPadding = (int) MessageHelper.convertDimensionFromActivity(activity, 1, 42.0F);
                        int verticalPadding = (int) MessageHelper.convertDimensionFromActivity(activity, 1, 17.0F);
                        toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        toastView.setTextColor(-1);
                        Toast toast = MessageHelper.createSizedToast(toastView, 2, 14, message, activity);
                        toast.setView(toastView);
                        MessageHelper.configureToast(toast, 17, 0, 0, 0);
                    }
                } else {
                    // The listener gets the activity, the exchange data, the list and the tapped
                    // item, so the dialog's confirm step has what it needs to act on this row.
                    StoreItemListener confirmListener = new StoreItemListener(activity, info, recyclerView, exchangeItem);
                    StoreActivity.ExchangeConfirmDialog dialog = new StoreActivity.ExchangeConfirmDialog();
                    dialog.listener = confirmListener;
                    dialog.showSafely(activity, "ExchangeConfirmDialogFragment");
                }
            }
        }
    }

    /**
     * The holder is kept instead of a position so that each click resolves its own item.
     */
    public ExchangeClickListener(StoreAdapter adapter,
                                 StoreAdapter.ExchangeHolder holder) {
        this.adapter = adapter;
        this.holder  = holder;
    }
}
