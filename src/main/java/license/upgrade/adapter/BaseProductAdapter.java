/*
 * Supplies the shared data and click handling for a RecyclerView list of products that can be
 * bought. Subclasses bind the rows, while this base class works out the row kind for each position
 * and gives each row an id taken from its product id. Callers set the product list and an optional
 * promotion summary directly as public fields. Tapping any row looks up the product at that
 * position, stores it on the upgrade activity, starts the purchase through that activity's
 * presenter and then sends two analytics events.
 */
package license.upgrade.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.AnalyticsManager;

import app.asset.loader.AppContextHolder;
import license.billing.model.Product;
import license.billing.model.IabItemsSummary;
import license.upgrade.ui.UpgradeActivityListener;

import paintist.relax.paint.color.by.number.coloring.book.pixel.art.R;
import com.rennonix.paintist.main.ui.activity.ProLicenseUpgradeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<Product> products;
    /**
     * Null means no promotion, so no row gets view type 1 and every row uses the plain price
     * layout.
     */
    public IabItemsSummary promotion = null;

    public UpgradeListener listener;
    public Activity activity;

    public BaseProductAdapter(Activity activity) {
        this.activity = activity;
        this.products = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public long getItemId(int position) {
        if (position >= 0 && products != null && position < products.size()) {
            Product product = products.get(position);
            // The id is the hash of productId, so two products with the same id string get the
            // same row id. Out-of-range positions get NO_ID.
            return product.productId.hashCode();
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the one highlighted row at promotion.selectedIndex. For example,
        // selectedIndex 1 gives rows 0, 1 and 2 the types 2, 1 and 2. A negative index highlights
        // no row.
        int targetPosition = promotion != null ? promotion.selectedIndex : -1;
        if (targetPosition >= 0 && targetPosition == position) {
            return 1;
        } else {
            return 2;
        }
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView priceView;
        public TextView priceDescView;
        public TextView periodView;
        public TextView discountView;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.tv_price);
            priceDescView = itemView.findViewById(R.id.tv_price_desc);
            periodView = itemView.findViewById(R.id.tv_period);
            discountView = itemView.findViewById(R.id.tv_discount);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null && products != null) {
                // getAdapterPosition can return -1 (NO_POSITION) while a layout is pending, and
                // the range check below ignores that tap.
                int position = getAdapterPosition();
                if (position >= 0 && position < products.size()) {
                    Product product = products.get(position);
                    // The cast needs the listener to be an UpgradeActivityListener. Any other
                    // UpgradeListener would throw ClassCastException here.
                    ProLicenseUpgradeActivity upgradeActivity = ((UpgradeActivityListener) listener).activity;
                    upgradeActivity.selectedItem = product;
                    upgradeActivity.getPresenter().startPurchase(product, upgradeActivity.getPurchaseScene());
                    // Two events go out: one whose name includes the purchase scene, and a generic
                    // IAP_Begin event carrying the scene, "subs" or "inapp", the install day count
                    // and the launch count.
                    AnalyticsManager.getInstance().sendEvent("IAP_BEGIN_" + upgradeActivity.getPurchaseScene(), null);
                    AnalyticsManager analytics = AnalyticsManager.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("purchase_scene", upgradeActivity.getPurchaseScene());
                    params.put("purchase_type", product.type == Product.ProductType.ProSubs ? "subs" : "inapp");
                    params.put("install_days_count", upgradeActivity.getInstallDaysCount());
                    params.put("launch_times", upgradeActivity.getLaunchTimes());
                    analytics.sendEvent("IAP_Begin", params);
                }
            }
        }
    }

    public class TryForFreeViewHolder extends PriceViewHolder
            implements View.OnClickListener {
        public TextView tryForFreeButton;
        public TextView priceWithTrialView;
        public View tryForFreeLayout;
        public View priceLayout;

        public TryForFreeViewHolder(@NonNull View itemView) {
            super(itemView);

            tryForFreeButton = itemView.findViewById(R.id.tv_try_or_try_for_free);
            priceWithTrialView = itemView.findViewById(R.id.tv_price_with_trial);
            tryForFreeLayout = itemView.findViewById(R.id.rl_try_for_free);
            priceLayout = itemView.findViewById(R.id.ll_price);

            // Only for Russian locales, the button text is replaced with the th_try string. All
            // other locales keep the layout's own text.
            if (AppContextHolder.getLocale().getLanguage().equalsIgnoreCase("ru")) {
                tryForFreeButton.setText(R.string.th_try);
            }
        }
    }

    /**
     * Has no methods. The click handler uses it only after casting it to UpgradeActivityListener.
     */
    public interface UpgradeListener {
    }
}
