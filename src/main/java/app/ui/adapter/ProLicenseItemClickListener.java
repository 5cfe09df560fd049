/*
 * Handles a tap on a subscription price row. It records the row's product as the activity's
 * selection, moves the list's highlight to that row, and rewrites the continue button and the
 * claim text for the chosen price. The activity comes from the adapter's listener, which must be a
 * ProLicenseItemCallback.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseUtils;
import app.billing.model.BillingPeriod;
import app.billing.model.price.PriceInfo;
import app.ui.listener.ProLicenseItemCallback;

import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import java.text.DecimalFormat;
import java.util.Currency;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public final class ProLicenseItemClickListener implements View.OnClickListener {

    public final PriceAdapter adapter;
    public final PriceAdapter.PriceViewHolder viewHolder;

    public ProLicenseItemClickListener(PriceAdapter adapter, PriceAdapter.PriceViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        PriceAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.viewHolder;
        int position = holder.getBindingAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        PriceAdapter.PriceItem item = adapter.items.get(position);
        if (item == null) {
            return;
        }
        ProLicenseUpgradeActivity activity = ((ProLicenseItemCallback) adapter.listener).activity;
        // The selection is stored before the option list check, so it is kept even when the list
        // is null and the texts stay unchanged.
        activity.selectedItem = item.product;
        RecyclerView priceList = activity.optionList;
        if (priceList == null) {
            return;
        }
        RecyclerView.Adapter listAdapter = priceList.getAdapter();
        if (listAdapter instanceof PriceAdapter) {
            ((PriceAdapter) listAdapter).setSelectedPosition(position);
        }
        PriceInfo priceInfo = item.product.getPrice();
        // Currency.getInstance needs a valid ISO 4217 code and throws otherwise. A Currency's
        // string form is its code, so USD with an amount of 9.9 gives "USD9.90".
        Currency currency = Currency.getInstance(priceInfo.currencyCode);
        BillingPeriod billingPeriod = item.product.period;
        DecimalFormat format = new DecimalFormat("0.00");
        String priceText = PurchaseUtils.getPriceDescription(activity, billingPeriod, currency + format.format(priceInfo.amount));
        TextView continueButton = activity.subscribeButton;
        if (continueButton != null) {
            // Products with a free trial get the free trial label; all others get the continue
            // label.
            continueButton.setText(item.product.hasFreeTrial ? R.string.free_trial : R.string.th_continue);
        }
        TextView claimText = activity.descriptionText;
        if (claimText != null) {
            claimText.setText(activity.getString(R.string.text_claim_subscription_with_price, priceText));
        }
    }
}
