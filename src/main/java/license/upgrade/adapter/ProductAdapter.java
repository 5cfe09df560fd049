/*
 * Binds product rows to price text for the upgrade list. onCreateViewHolder inflates the
 * highlighted layout for any view type other than 2 and the plain layout for type 2, matching the
 * base class's getItemViewType. A highlighted product with a free trial shows the trial length and
 * the price after the trial. Every other row goes through bindPriceViews, which shows the price
 * and then, as applicable, a per-unit price or a struck-through original price, a discount
 * percentage and the billing period.
 */
package license.upgrade.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.PurchaseUtils;
import app.billing.model.BillingPeriod;
import app.billing.model.price.PriceInfo;
import license.billing.model.Product;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

import java.text.DecimalFormat;
import java.util.Currency;
import java.util.Locale;

public class ProductAdapter extends BaseProductAdapter {

    public ProductAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Product productInfo = products.get(position);
        // Type 2 holders are plain PriceViewHolders. The else branch casts to
        // TryForFreeViewHolder, which onCreateViewHolder creates for every other type.
        if (getItemViewType(position) == 2) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) holder;
            bindPriceViews(productInfo, priceViewHolder.priceView, priceViewHolder.priceDescView,
                    priceViewHolder.periodView, priceViewHolder.discountView);
        } else {
            TryForFreeViewHolder tryHolder = (TryForFreeViewHolder) holder;
            if (productInfo.hasFreeTrial) {
                String text = activity.getString(R.string.days_trial, productInfo.freeTrialDays);
                tryHolder.tryForFreeLayout.setVisibility(View.VISIBLE);
                tryHolder.priceLayout.setVisibility(View.GONE);
                tryHolder.periodView.setText(text);
                // The pattern always prints two decimals, so an amount of 4.5 shows as 4.50 after
                // the currency symbol.
                DecimalFormat df = new DecimalFormat("0.00");
                tryHolder.priceWithTrialView.setText(activity.getString(R.string.price_after_trial,
                        PurchaseUtils.formatPrice(activity, productInfo.period, Currency.getInstance(productInfo.getPrice().currencyCode).getSymbol() + df.format(productInfo.getPrice().amount))).toLowerCase());
            } else {
                tryHolder.tryForFreeLayout.setVisibility(View.GONE);
                tryHolder.priceLayout.setVisibility(View.VISIBLE);
                bindPriceViews(productInfo, tryHolder.priceView, tryHolder.priceDescView,
                        tryHolder.periodView, tryHolder.discountView);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindPriceViews(Product productInfo,
                                     TextView priceView,
                                     TextView priceDescView,
                                     TextView periodView,
                                     TextView discountView) {
        PriceInfo price = productInfo.getPrice();
        Currency currency = Currency.getInstance(price.currencyCode);
        BillingPeriod unit = productInfo.period;
        DecimalFormat df = new DecimalFormat("0.00");

        // display price and period
        if (unit != null && unit.type != 5) {
            // A period of type 5 counts as having no billing unit, so only the symbol and amount
            // are shown, with no period formatting.
            priceView.setText(PurchaseUtils.formatPrice(activity, unit, currency.getSymbol() + df.format(price.amount)));
        } else {
            priceView.setText(currency.getSymbol() + df.format(price.amount));
        }

        // display unit price and period
        boolean promotionEnabled = promotion != null && promotion.enabled;
        // Without an enabled promotion this falls back to 2, but the value is only read when
        // promotionEnabled is true.
        int targetUnitType = promotionEnabled && promotion != null ? promotion.unitType : 2;
        boolean unitPriceDisplayed = false;
        if (promotionEnabled && unit != null && unit.type != 5
                && (unit.type != targetUnitType || unit.value != 1)) {
            unitPriceDisplayed = true;
            // The per-unit line appears only when the product's period is not exactly one target
            // unit. The amount is divided by the product period's ratio and multiplied by the
            // one-unit target's ratio, which converts it to a price per target unit.
            BillingPeriod targetUnit = new BillingPeriod(targetUnitType, 1);
            double currentAmount = price.amount / unit.getRatio() * targetUnit.getRatio();
            priceDescView.setText("= " + PurchaseUtils.formatPrice(activity, targetUnit, currency.getSymbol() + df.format(currentAmount)));
            priceDescView.setVisibility(View.VISIBLE);
        }

        // display original price (and discount)
        double discountRate = productInfo.discount;
        // Discounts of 0.009 or less are ignored entirely, so neither an original price nor a
        // percentage is shown.
        if (discountRate > 0.009) {
            // if unit price was displayed, then skip display of original price
            if (!unitPriceDisplayed) {
                double discountRatio = 1 - discountRate;
                // The original price is amount / (1 - discount), so 3.00 at a 0.25 discount shows
                // a struck-through 4.00. Ratios of 0.001 or less are skipped to avoid dividing by
                // a number close to zero.
                if (discountRatio > 0.001) {
                    if (unit != null && unit.type == 5) {
                        // no unit
                        priceDescView.setText(currency.getSymbol() + df.format(price.amount / discountRatio));
                    } else {
                        priceDescView.setText(PurchaseUtils.formatPrice(activity, unit, currency.getSymbol() + df.format(price.amount / discountRatio)));
                    }

                    // The strike-through flag is OR-ed into the current paint flags, so any other
                    // flags already set stay in place.
                    priceDescView.getPaint().setFlags(priceDescView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    priceDescView.setVisibility(View.VISIBLE);
                }
            }

            // display discount
            if (discountRate > 0 && discountRate < 1.0) {
                // Locale.US keeps the decimal separator a point in every locale, so a 0.25
                // discount shows as -25.0%.
                discountView.setText(String.format(Locale.US, "-%.1f%%", discountRate * 100));
                discountView.setVisibility(View.VISIBLE);
            }
        }

        if (unit != null) {
            // display period
            periodView.setText(PurchaseUtils.getPeriodText(activity, unit));
        } else {
            // With no period, the period view is hidden and not given any text.
            periodView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_recommend_iab_info, parent, false);
            return new TryForFreeViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_iab_info, parent, false);
            return new PriceViewHolder(view);
        }
    }
}
