/*
 * Lists purchasable products as selectable price rows. Each row shows period and price plus a
 * struck-through original price derived from the product's discount. Type-4 periods also show a
 * monthly average and a discount label while selected, or a recommend icon while not. Selection is
 * single: select clears the previously chosen row, marks the new one, and both rows are rebound
 * through notifyItemChanged. The context is captured in onCreateViewHolder, and binding does
 * nothing until it is set.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.LayoutDirection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseUtils;
import app.billing.model.BillingPeriod;
import license.billing.model.Product;
import app.billing.model.price.PriceInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

/**
 * 价格适配器
 */
public final class PriceAdapter extends RecyclerView.Adapter {
    
    /**
     * Pairs a product with its selected flag, which is the per-row state that onBindViewHolder
     * reads.
     */
    public static class PriceItem {
        @NonNull
        public final Product product;
        public boolean selected;
        
        public PriceItem(@NonNull Product product) {
            this.product = product;
        }
    }
    
    public static final class PriceViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final androidx.appcompat.widget.AppCompatImageView statusIcon;
        @NonNull
        public final androidx.appcompat.widget.AppCompatTextView totalPrice;
        @NonNull
        public final androidx.appcompat.widget.AppCompatTextView originalPrice;
        @NonNull
        public final androidx.appcompat.widget.AppCompatTextView monthlyPrice;
        @NonNull
        public final androidx.appcompat.widget.AppCompatTextView discountLabel;
        @NonNull
        public final androidx.appcompat.widget.AppCompatImageView recommendIcon;
        
        public PriceViewHolder(@NonNull View view) {
            super(view);
            statusIcon = view.findViewById(R.id.iv_pro_license_upgrade_price_item_status);
            totalPrice = view.findViewById(R.id.tv_pro_license_upgrade_price_item_total);
            originalPrice = view.findViewById(R.id.tv_pro_license_upgrade_original_price_item);
            monthlyPrice = view.findViewById(R.id.tv_pro_license_upgrade_price_item_monthly);
            discountLabel = view.findViewById(R.id.tv_pro_license_upgrade_price_item_discount);
            recommendIcon = view.findViewById(R.id.iv_pro_license_upgrade_price_item_recommend);
        }
    }
    
    /**
     * Filled from the constructor's list with addAll, so later adds or removals on the caller's
     * list do not change these rows; the PriceItem objects themselves are shared.
     */
    public final List<PriceItem> items = new ArrayList<>();
    @Nullable
    public Context context;
    @NonNull
    public final PriceListener listener;
    /**
     * Stays -1 until the first valid select call; select uses it to find the row to clear.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    
    public PriceAdapter(@NonNull List<PriceItem> items, @NonNull PriceListener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }
    
    public interface PriceListener {
    }
    
    @NonNull
    public final SpannableString strikethroughPrice(String currencyCode, double originalPrice) {
        Currency currency = Currency.getInstance(currencyCode);
        DecimalFormat format = new DecimalFormat("0.00");
        String originalPriceString = currency.getSymbol() + format.format(originalPrice);
        SpannableString spannable = new SpannableString(originalPriceString);
        spannable.setSpan(new StrikethroughSpan(), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    
    public void select(int position) {
        PriceItem item;
        // Positions outside the list are ignored and leave the current selection unchanged.
        if (position >= 0 && position < items.size()) {
            // The old row is cleared first so only one item keeps selected true; selecting the
            // same position again clears it and then sets it, ending selected.
            if (selectedPosition != RecyclerView.NO_POSITION) {
                item = items.get(selectedPosition);
                if (item != null) {
                    item.selected = false;
                    notifyItemChanged(selectedPosition);
                }
            }
            item = items.get(position);
            if (item != null) {
                item.selected = true;
                notifyItemChanged(position);
                selectedPosition = position;
            }
        }
    }
    
    public void setSelectedPosition(int position) {
        select(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PriceViewHolder viewHolder = (PriceViewHolder) holder;
        // context is set in onCreateViewHolder, which RecyclerView calls for a holder before
        // binding it.
        if (context == null) {
            return;
        }
        if (position < 0 || position > items.size()) {
            return;
        }
        PriceItem item = items.get(position);
        if (item == null) {
            return;
        }
        PriceInfo skuDetails = item.product.getPrice();
        Currency currency = Currency.getInstance(skuDetails.currencyCode);
        BillingPeriod period = item.product.period;
        String periodString = "";
        String priceString = "";
        DecimalFormat format = new DecimalFormat("0.00");
        // Without a billing period both strings stay empty, so the period-price format string is
        // filled with two empty values.
        if (period != null) {
            periodString = PurchaseUtils.getPeriodText(context, period);
            priceString = currency.getSymbol() + format.format(skuDetails.amount);
        }
        
        String priceInfoStr = context.getString(R.string.format_period_price, periodString, priceString);
        viewHolder.totalPrice.setText(priceInfoStr);
        if (period != null) {
            viewHolder.originalPrice.setVisibility(View.VISIBLE);
            // In the type-4 branch the original price is shown whenever it can be derived, not
            // only when the discount passes a threshold.
            if (4 == period.type) {
                // 年度产品
                double realPrice;
                // 原价
                realPrice = (1 - item.product.discount) > 0.001 ? skuDetails.amount / (1 - item.product.discount) : 0;
                if (realPrice > 0) {
                    viewHolder.originalPrice.setText(strikethroughPrice(skuDetails.currencyCode, realPrice));
                } else {
                    viewHolder.originalPrice.setVisibility(View.INVISIBLE);
                }
                if (item.selected) {
                    // 选中状态显示折扣和月均价格显示折扣
                    viewHolder.monthlyPrice.setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The amount is split over 12 months and rounded to two places: 29.99 / 12 =
                    // 2.4991… formats as 2.50.
                    String priceAvgStr = df.format(skuDetails.amount / 12);
                    priceAvgStr = currency + context.getString(R.string.price_per_month, priceAvgStr);
                    priceAvgStr = context.getString(R.string.price_per_only, priceAvgStr);
                    viewHolder.monthlyPrice.setText(priceAvgStr);
                    viewHolder.recommendIcon.setVisibility(View.GONE);
                    
                    // The discount label is disabled under a right-to-left layout and enabled
                    // otherwise, so any state-dependent styling on it follows the layout
                    // direction.
                    if (context.getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL) {
                        viewHolder.discountLabel.setEnabled(false);
                    } else {
                        viewHolder.discountLabel.setEnabled(true);
                    }
                    viewHolder.discountLabel.setVisibility(View.VISIBLE);
                    // The discount fraction becomes a whole percent by truncation: 0.5 gives 50,
                    // and 0.257 gives 25.
                    int discount = (int) (item.product.discount * 100);
                    String discountStr = context.getString(R.string.format_price_discount, discount);
                    viewHolder.discountLabel.setText(discountStr);
                } else {
                    viewHolder.monthlyPrice.setVisibility(View.GONE);
                    // Unselected type-4 rows show the recommend icon in place of the monthly price
                    // and discount label.
                    viewHolder.recommendIcon.setVisibility(View.VISIBLE);
                    viewHolder.discountLabel.setVisibility(View.GONE);
                }
                
            } else {
                // 非年度产品
                viewHolder.discountLabel.setVisibility(View.GONE);
                viewHolder.monthlyPrice.setVisibility(View.GONE);
                // Rows of other period types show an original price only for a discount above
                // 0.009, about one percent, and never show the monthly price or discount label.
                boolean hasDiscount = item.product.discount > 0.009;
                if (hasDiscount) {
                    double realPrice;
                    // 原价
                    realPrice = (1 - item.product.discount) > 0.001 ? skuDetails.amount / (1 - item.product.discount) : 0;
                    if (realPrice > 0) {
                        viewHolder.originalPrice.setText(strikethroughPrice(skuDetails.currencyCode, realPrice));
                    } else {
                        viewHolder.originalPrice.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.originalPrice.setVisibility(View.INVISIBLE);
                }
            }
            
        } else {
            // Without a period there is no original price; INVISIBLE keeps the field's space in
            // the row layout.
            viewHolder.originalPrice.setVisibility(View.INVISIBLE);
        }
        // Selection is pushed to both the row and the status icon, so state-list drawables in the
        // layout can reflect it.
        viewHolder.itemView.setSelected(item.selected);
        viewHolder.statusIcon.setSelected(item.selected);
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is stored here for binding, which needs it for strings, resources
        // and layout direction.
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        PriceViewHolder holder = new PriceViewHolder(inflater.inflate(R.layout.item_pro_license_upgrade_price, parent, false));
        // 绑定选中事件
        holder.itemView.setOnClickListener(new ProLicenseItemClickListener(this, holder));
        return holder;
    }
}
