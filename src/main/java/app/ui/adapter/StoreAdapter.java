/*
 * Turns a list of store items into the in-app store list: title banners, a premium card, a novice
 * gift pack, prop purchases and gold-coin exchanges. Each item reports a view type from 0 to 4.
 * onCreateViewHolder inflates the layout for that type and attaches its click listener once per
 * holder, and onBindViewHolder fills the row from the item at that position. Prices come from a
 * ProductInfo and are shown as currency symbol plus two decimals. Discount strings are the
 * fraction of the full price paid and are shown as percent off. Exchange rows compare the user's
 * gold coin balance with the row's price to set their activated state.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.model.product.ProductInfo;
import app.util.MessageHelper;

import com.rennonix.paintist.main.business.feature.UserAssetsManager;
import com.rennonix.paintist.main.business.feature.finance.bean.GoodsInfo;
import com.rennonix.paintist.main.model.ExchangeInfo;
import com.rennonix.paintist.main.model.NovicePackInfo;
import com.rennonix.paintist.main.model.SalePropsInfo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;

public class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Stored by reference and indexed directly by getItemViewType and onBindViewHolder, so any
     * change must be followed by an adapter notification.
     */
    public final List<StoreItem> items;
    public final StoreListener listener;

    public StoreAdapter(@NonNull Context context, @NonNull List<StoreItem> items, @NonNull StoreListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * View types are 0 title, 1 premium, 2 novice gift pack, 3 props purchase and 4 exchange.
     * onCreateViewHolder maps any other value to the title layout.
     */
    public interface StoreItem {
        int getViewType();
    }

    public static class TitleItem implements StoreItem {
        @DrawableRes
        public final int bannerRes;
        public final String text;

        public TitleItem(@DrawableRes final int bannerRes, @NonNull final String text) {
            this.bannerRes = bannerRes;
            this.text = text;
        }

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public static class PremiumItem implements StoreItem {
        @Override
        public int getViewType() {
            return 1;
        }
    }

    public static class NoviceGiftPackItem implements StoreItem {
        public final NovicePackInfo packInfo;

        /**
         * Filled in after construction. While it is null, the pack shows an empty current price
         * and no original price is written.
         */
        public ProductInfo discountInfo;

        public NoviceGiftPackItem(@NonNull final NovicePackInfo packInfo) {
            this.packInfo = packInfo;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }

    public static class PropsPurchaseItem implements StoreItem {
        public final SalePropsInfo propsInfo;
        /**
         * True shows the price text and hides the purchase icon on the buy button; false does the
         * reverse.
         */
        public final boolean hasDiscount;
        /**
         * Read only when hasDiscount is true. A null value then leaves the price text empty.
         */
        public ProductInfo discountInfo;

        public PropsPurchaseItem(@NonNull final SalePropsInfo propsInfo,
                                 final boolean hasDiscount) {
            this.propsInfo = propsInfo;
            this.hasDiscount = hasDiscount;
        }

        @Override
        public int getViewType() {
            return 3;
        }
    }

    public static class ExchangeItem implements StoreItem {
        public final ExchangeInfo exchangeInfo;
        /**
         * Drives both the icon size and the artwork. Level 1 gives 40dp, level 2 gives 50dp and
         * any other level 30dp, and getPropsIcon picks the art from the same value.
         */
        public final int level;

        public ExchangeItem(@NonNull final ExchangeInfo exchangeInfo, int level) {
            this.exchangeInfo = exchangeInfo;
            this.level = level;
        }

        @Override
        public int getViewType() {
            return 4;
        }
    }

    public static class TitleHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView bannerView;
        public final AppCompatTextView textView;

        public TitleHolder(@NonNull final View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.iv_store_title_item_banner);
            textView = itemView.findViewById(R.id.tv_store_title_item_text);
        }
    }

    /**
     * The container and gold icon use the activated state to show whether the user can afford the
     * exchange.
     */
    public static class ExchangeHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView icon;
        public final AppCompatTextView count;
        public final AppCompatImageView goldIcon;
        public final AppCompatTextView goldCount;
        public final View container;

        public ExchangeHolder(@NonNull final View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_store_exchange_item_icon);
            count = itemView.findViewById(R.id.tv_store_exchange_item_count);
            goldIcon = itemView.findViewById(R.id.iv_store_exchange_item_gold_coin);
            goldCount = itemView.findViewById(R.id.tv_store_exchange_item_gold_count);
            container = itemView.findViewById(R.id.ll_store_exchange_item_container);
        }
    }

    public static class PremiumHolder extends RecyclerView.ViewHolder {
        public final View detailButton;

        public PremiumHolder(@NonNull final View itemView) {
            super(itemView);
            detailButton = itemView.findViewById(R.id.btn_store_premium_item_detail);
        }
    }

    public static class NoviceGiftPackHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView hint;
        public final AppCompatImageView firstIcon;
        public final AppCompatImageView secondIcon;
        public final AppCompatTextView firstCount;
        public final AppCompatTextView secondCount;
        public final View priceContainer;
        public final AppCompatTextView currentPrice;
        public final AppCompatTextView originalPrice;

        public NoviceGiftPackHolder(@NonNull final View itemView) {
            super(itemView);
            hint = itemView.findViewById(R.id.tv_store_novice_gift_pack_item_hint);
            firstIcon = itemView.findViewById(R.id.iv_store_novice_gift_pack_item_first_icon);
            secondIcon = itemView.findViewById(R.id.iv_store_novice_gift_pack_item_second_icon);
            firstCount = itemView.findViewById(R.id.tv_store_novice_gift_pack_item_first_count);
            secondCount = itemView.findViewById(R.id.tv_store_novice_gift_pack_item_second_count);
            priceContainer = itemView.findViewById(R.id.ll_store_novice_gift_pack_item_price_container);
            currentPrice = itemView.findViewById(R.id.tv_store_novice_gift_pack_item_current_price);
            originalPrice = itemView.findViewById(R.id.tv_store_novice_gift_pack_item_original_price);
        }
    }

    public static class PropsPurchaseHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final View propsBg;
        public final AppCompatImageView propsIcon;
        public final AppCompatTextView propsCount;
        public final View purchaseContainer;
        public final AppCompatImageView purchaseIcon;
        public final AppCompatTextView price;
        public final View discountContainer;
        public final AppCompatTextView discount;

        public PropsPurchaseHolder(@NonNull final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_store_props_purchase_item_container);
            propsBg = itemView.findViewById(R.id.v_store_props_purchase_item_props_bg);
            propsIcon = itemView.findViewById(R.id.iv_store_props_purchase_item_props_icon);
            propsCount = itemView.findViewById(R.id.tv_store_props_purchase_item_props_count);
            purchaseContainer = itemView.findViewById(R.id.ll_store_props_purchase_item_purchase_container);
            purchaseIcon = itemView.findViewById(R.id.iv_store_props_purchase_item_purchase_icon);
            price = itemView.findViewById(R.id.tv_store_props_purchase_item_price);
            discountContainer = itemView.findViewById(R.id.fl_store_props_purchase_item_discount_container);
            discount = itemView.findViewById(R.id.tv_store_props_purchase_item_discount);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // There is no bounds check, so a position outside the list throws. A null item falls back
        // to the base adapter's type 0, which builds a title holder, and onBindViewHolder then
        // returns without binding it.
        final StoreItem item = items.get(position);
        if (item != null) {
            return item.getViewType();
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Click listeners are attached here once per holder rather than in onBindViewHolder, so
        // recycled holders keep the listener they were created with.
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 1:
                viewHolder = new PremiumHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_store_premium, parent, false));
                ((PremiumHolder) viewHolder).detailButton.setOnClickListener(new ProUpgradeClickListener(this));
                break;
            case 2:
                viewHolder = new NoviceGiftPackHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_store_novice_gift_pack, parent, false));
                ((NoviceGiftPackHolder) viewHolder).priceContainer.setOnClickListener(
                        new StoreGoodsClickListener(this, (NoviceGiftPackHolder) viewHolder));
                break;
            case 3:
                viewHolder = new PropsPurchaseHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_store_props_purchase, parent, false));
                ((PropsPurchaseHolder) viewHolder).purchaseContainer.setOnClickListener(
                        new PropsClickListener(this, (PropsPurchaseHolder) viewHolder));
                break;
            case 4:
                viewHolder = new ExchangeHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_store_exchange, parent, false));
                ((ExchangeHolder) viewHolder).container.setOnClickListener(new ExchangeClickListener(this,
                        (ExchangeHolder) viewHolder));
                break;
            // Type 0 and any unrecognised type get the title layout, so a holder is always
            // returned.
            case 0:
            default:
                viewHolder = new TitleHolder(LayoutInflater.from(context)
                        .inflate(R.layout.item_store_title, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Like getItemViewType, this indexes without a bounds check. A null item returns early and
        // leaves the holder showing its previous content.
        final StoreItem item = items.get(position);
        if (item == null) {
            return;
        }
        switch (item.getViewType()) {
            // Premium rows need no binding beyond their static layout and the listener set at
            // creation; unrecognised types also bind nothing.
            case 1:
            default:
                break;
            case 2:
                // The holder is cast before the instanceof check, so a type 2 item must always
                // come with a NoviceGiftPackHolder. A type 2 item of another class binds nothing.
                final NoviceGiftPackHolder noviceGiftPackHolder = (NoviceGiftPackHolder) holder;
                if (item instanceof NoviceGiftPackItem) {
                    final NoviceGiftPackItem noviceGiftPackItem = (NoviceGiftPackItem) item;
                    // The hint shows percent off. A discount of "0.8" gives "20%", and a null
                    // discount is treated as "0", giving "100%". A discount string that is not a
                    // decimal number makes BigDecimal throw NumberFormatException.
                    noviceGiftPackHolder.hint.setText(context.getString(R.string.fill_store_novice_gift_pack_hint,
                            formatDiscount(new BigDecimal(noviceGiftPackItem.packInfo.getDiscount() != null
                                    ? noviceGiftPackItem.packInfo.getDiscount()
                                    : "0"))));
                    // Only the first two goods are shown. A null list, a short list or a null
                    // entry leaves that slot's icon and count as they were in the layout or the
                    // last bind.
                    final List<GoodsInfo> goodsInfoList = noviceGiftPackItem.packInfo.getPack_goods();
                    if (goodsInfoList != null) {
                        if (goodsInfoList.size() > 0) {
                            final GoodsInfo goodsInfo = goodsInfoList.get(0);
                            if (goodsInfo != null) {
                                // getMiddleIcon returns 0 for ids other than tip and paint_bucket,
                                // and here that 0 is passed on without the check the props rows
                                // use.
                                noviceGiftPackHolder.firstIcon.setImageResource(getMiddleIcon(goodsInfo.getId()));
                                setPlusCount(noviceGiftPackHolder.firstCount, goodsInfo.getCount());
                            }
                        }
                        if (goodsInfoList.size() > 1) {
                            final GoodsInfo goodsInfo = goodsInfoList.get(1);
                            if (goodsInfo != null) {
                                noviceGiftPackHolder.secondIcon.setImageResource(getMiddleIcon(goodsInfo.getId()));
                                setPlusCount(noviceGiftPackHolder.secondCount, goodsInfo.getCount());
                            }
                        }
                    }
                    // A null discountInfo passes null to setText, which a TextView shows as empty.
                    noviceGiftPackHolder.currentPrice.setText(noviceGiftPackItem.discountInfo != null
                            ? formatPrice(noviceGiftPackItem.discountInfo.price.currencyCode,
                            noviceGiftPackItem.discountInfo.price.amount) :
                            null);
                    // Example: a price of 4.00 with discount "0.8" gives 5.00. The quotient is
                    // rounded away from zero to the precision of MathContext.DECIMAL64. A missing
                    // or zero discount writes no original price.
                    if (noviceGiftPackItem.discountInfo != null && noviceGiftPackItem.packInfo.getDiscount() != null
                            && new BigDecimal(noviceGiftPackItem.packInfo.getDiscount()).signum() != 0) {
                        // Original price = discounted price divided by the discount ratio
                        noviceGiftPackHolder.originalPrice.setText(formatPrice(noviceGiftPackItem.discountInfo.price.currencyCode, new BigDecimal(noviceGiftPackItem.discountInfo.price.amount)
                                .divide(new BigDecimal(noviceGiftPackItem.packInfo.getDiscount()),
                                        new MathContext(MathContext.DECIMAL64.getPrecision(), RoundingMode.UP)).doubleValue()));
                    }
                    // Set on every bind whether or not an original price was written above.
                    noviceGiftPackHolder.originalPrice.getPaint().setStrikeThruText(true);
                }
                break;
            case 3:
                // The holder is cast first, and a type 3 item that is not a PropsPurchaseItem
                // returns without binding anything.
                final PropsPurchaseHolder propsPurchaseHolder = (PropsPurchaseHolder) holder;
                if (!(item instanceof PropsPurchaseItem)) {
                    return;
                }
                final PropsPurchaseItem propsPurchaseItem = (PropsPurchaseItem) item;
                // 0 means no resource. For prop ids other than tip and paint_bucket, each setter
                // below is skipped, and the views keep their layout or previously bound
                // backgrounds.
                int propsBg = 0;
                int propsIcon = 0;
                int purchase = 0;
                if ("tip".equals(propsPurchaseItem.propsInfo.getProps_id())) {
                    propsBg = R.drawable.shape_store_purchase_tip_item_bg;
                    propsIcon = R.drawable.shape_store_purchase_tip_item_props_bg;
                    purchase = R.drawable.shape_store_purchase_tip_item_button_bg;
                } else if ("paint_bucket".equals(propsPurchaseItem.propsInfo.getProps_id())) {
                    propsBg = R.drawable.shape_store_purchase_paint_bucket_item_bg;
                    propsIcon = R.drawable.shape_store_purchase_paint_bucket_item_props_bg;
                    purchase = R.drawable.shape_store_purchase_paint_bucket_item_button_bg;
                }
                if (propsBg != 0) {
                    propsPurchaseHolder.container.setBackgroundResource(propsBg);
                }
                if (propsIcon != 0) {
                    propsPurchaseHolder.propsBg.setBackgroundResource(propsIcon);
                }
                // The middle icon is the same artwork the gift pack uses; it is applied only when
                // the id has one.
                final int middleIcon = getMiddleIcon(propsPurchaseItem.propsInfo.getProps_id());
                if (middleIcon != 0) {
                    propsPurchaseHolder.propsIcon.setImageResource(middleIcon);
                }
                setPlusCount(propsPurchaseHolder.propsCount, propsPurchaseItem.propsInfo.getProps_count());
                // A discounted row shows its store price on the button in place of the purchase
                // icon.
                if (propsPurchaseItem.hasDiscount) {
                    propsPurchaseHolder.purchaseIcon.setVisibility(View.GONE);
                    propsPurchaseHolder.price.setVisibility(View.VISIBLE);
                    propsPurchaseHolder.price.setText(propsPurchaseItem.discountInfo != null
                            ? formatPrice(propsPurchaseItem.discountInfo.price.currencyCode,
                            propsPurchaseItem.discountInfo.price.amount) :
                            null);
                } else {
                    propsPurchaseHolder.purchaseIcon.setVisibility(View.VISIBLE);
                    propsPurchaseHolder.price.setVisibility(View.GONE);
                }
                if (purchase != 0) {
                    propsPurchaseHolder.purchaseContainer.setBackgroundResource(purchase);
                }
                // A null discount becomes 0, and only a value above 0 shows the badge. For
                // example, "0.7" fills fill_store_discount with "30%", while "0" or a negative
                // value hides the badge.
                final BigDecimal discount = new BigDecimal(propsPurchaseItem.propsInfo.getDiscount() == null
                        ? "0" : propsPurchaseItem.propsInfo.getDiscount());
                if (discount.compareTo(new BigDecimal("0")) > 0) {
                    propsPurchaseHolder.discount.setText(context
                            .getString(R.string.fill_store_discount, formatDiscount(discount)));
                    propsPurchaseHolder.discountContainer.setVisibility(View.VISIBLE);
                } else {
                    propsPurchaseHolder.discountContainer.setVisibility(View.GONE);
                }
                break;
            case 4:
                // The item is cast without an instanceof check, so a type 4 item must be an
                // ExchangeItem.
                final ExchangeHolder exchangeHolder = (ExchangeHolder) holder;
                final ExchangeItem exchangeItem = (ExchangeItem) item;
                final ExchangeInfo exchangeInfo = exchangeItem.exchangeInfo;
                ViewGroup.LayoutParams layoutParams = exchangeHolder.icon.getLayoutParams();
                float iconSize;
                switch (exchangeItem.level) {
                    case 1:
                        iconSize = 40;
                        break;
                    case 2:
                        iconSize = 50;
                        break;
                    default:
                        iconSize = 30;
                        break;
                }
                // Width and height are both set to the level's size in dp converted to pixels, so
                // a level 2 row gets a 50dp square icon.
                layoutParams.width = layoutParams.height = (int) MessageHelper
                        .convertDimension(context, TypedValue.COMPLEX_UNIT_DIP, iconSize);
                final String targetPropsId = exchangeInfo.getTarget_props_id();
                final int targetPropsCount = exchangeInfo.getTarget_props_count();
                final int level = exchangeItem.level;
                final AppCompatImageView icon = exchangeHolder.icon;
                final AppCompatTextView count = exchangeHolder.count;
                // small=false selects the full-size artwork. A result of 0 for an unknown prop id
                // leaves the previous image in place.
                final int propsIcon1 = getPropsIcon(targetPropsId, level, false);
                if (propsIcon1 != 0) {
                    icon.setImageResource(propsIcon1);
                }
                setPlusCount(count, targetPropsCount);
                // The gold price is formatted with the default locale, so digits follow the user's
                // locale.
                exchangeHolder.goldCount.setText(String.format(Locale.getDefault(), "%d",
                        exchangeInfo.getGold_price()));
                // The balance is read at bind time, so a changed balance shows only after the
                // adapter is notified. For example, 120 coins against a price of 100 activates the
                // row, and 99 coins does not.
                final boolean enough = UserAssetsManager.getInstance().getPropsCount(context,
                        "gold_coin") >= exchangeInfo.getGold_price();
                exchangeHolder.container.setActivated(enough);
                exchangeHolder.goldIcon.setActivated(enough);
                break;
            case 0:
                final TitleHolder titleHolder = (TitleHolder) holder;
                // Cast without an instanceof check, so a type 0 item must be a TitleItem.
                final TitleItem titleItem = (TitleItem) item;
                titleHolder.bannerView.setImageResource(titleItem.bannerRes);
                titleHolder.textView.setText(titleItem.text);
                break;
        }
    }

    /**
     * Maps a prop id and level to artwork; small picks the received variant. For tip, paint_bucket
     * and diamond, levels 1 and 2 have their own art, and any other level gets a stroke or plain
     * icon whatever small is. Gold coins have four tiers: 1, 2, 3 and all other levels. Unknown
     * ids return 0, and a null id throws NullPointerException from the string switch.
     */
    @DrawableRes
    public int getPropsIcon(@NonNull final String propsId, final int level, final boolean small) {
        int icon = 0;
        switch (propsId) {
            case "tip":
                if (level == 2) {
                    icon = small ? R.drawable.pic_store_exchange_tip_big_received : R.drawable.pic_store_exchange_tip_big;
                } else if (level == 1) {
                    icon = small
                            ? R.drawable.pic_store_exchange_tip_middle_received : R.drawable.pic_store_exchange_tip_middle;
                } else {
                    icon = R.drawable.icon_prompt_stroke;
                }
                break;
            case "paint_bucket":
                if (level == 2) {
                    icon = small ? R.drawable.pic_store_exchange_paintbucket_big_received : R.drawable.pic_store_exchange_paint_bucket_big;
                } else if (level == 1) {
                    icon = small ? R.drawable.pic_store_exchange_paintbucket_middle_received : R.drawable.pic_store_exchange_paintbucket_middle;
                } else {
                    icon = R.drawable.icon_paint_bucket_stroke;
                }
                break;
            case "gold_coin":
                switch (level) {
                    case 1:
                        icon = small ? R.drawable.pic_gold_coin_art_received : R.drawable.pic_gold_coin_art;
                        break;
                    case 2:
                        icon = small ? R.drawable.pic_gold_coin_master_received : R.drawable.pic_gold_coin_master;
                        break;
                    case 3:
                        icon = small ? R.drawable.pic_gold_coin_genius_received : R.drawable.pic_gold_coin_genius;
                        break;
                    default:
                        icon = small ? R.drawable.pic_gold_coin_pigment_received : R.drawable.pic_gold_coin_pigment;
                        break;
                }
                break;
            case "diamond":
                if (level == 2) {
                    icon = small ? R.drawable.pic_store_exchange_diamond_big_received : R.drawable.pic_store_exchange_diamond_big;
                } else if (level == 1) {
                    icon = small ? R.drawable.pic_store_exchange_diamond_middle_received : R.drawable.pic_store_exchange_diamond_middle;
                } else {
                    icon = R.drawable.icon_diamond;
                }
                break;
        }
        return icon;
    }

    /**
     * Only tip and paint_bucket have a middle icon. equals is called on the literal, so a null id
     * simply gives 0 like any other id.
     */
    @DrawableRes
    public final int getMiddleIcon(@Nullable final String propsId) {
        int icon = 0;
        if ("tip".equals(propsId)) {
            icon = R.drawable.pic_store_exchange_tip_middle;
        } else if ("paint_bucket".equals(propsId)) {
            icon = R.drawable.pic_store_exchange_paintbucket_middle;
        }
        return icon;
    }

    /**
     * Counts render as "+N " with a trailing space in the default locale's digits; for example, 5
     * gives "+5 ".
     */
    public final void setPlusCount(@NonNull final AppCompatTextView countView, final int count) {
        countView.setText(String.format(Locale.getDefault(), "+%d ", count));
    }

    /**
     * Takes the symbol from Currency for the default locale, followed by the amount with exactly
     * two decimals. For example, "USD" with 4.5 gives "$4.50" in a US locale. DecimalFormat uses
     * the default locale's decimal separator and half-even rounding. An unknown currency code
     * makes Currency.getInstance throw IllegalArgumentException.
     */
    @NonNull
    public final String formatPrice(@NonNull final String currencyCode, final double amount) {
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return Currency.getInstance(currencyCode).getSymbol() + decimalFormat.format(amount);
    }

    /**
     * Converts the fraction paid into percent off. For example, 0.75 becomes 1 − 0.75 = 0.25,
     * times 100 is 25.00, and stripping trailing zeros gives "25%". 0.333 gives "66.7%", and
     * toPlainString keeps 100 from printing as "1E+2".
     */
    @NonNull
    public final String formatDiscount(@NonNull final BigDecimal discount) {
        return new BigDecimal("1").subtract(discount).multiply(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * Declares no methods; the adapter only stores the instance and passes itself to the click
     * listeners.
     */
    public interface StoreListener {

    }
}
