/*
 * Applies the billing price query result to the store list: it looks up product info by product id
 * for the first novice gift pack row and for every props purchase row, stores each match as that
 * row's discount info, then refreshes the whole adapter. A failed query only logs the error.
 */
package app.ui.listener;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.ui.activity.StoreActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.adapter.StoreAdapter;
import app.billing.BillingManager.PriceListener;
import app.billing.BillingManager.SetupError;
import app.billing.model.product.ProductInfo;

public class StorePriceQueryCallback implements PriceListener {
    public final RecyclerView recyclerView;
    public StorePriceQueryCallback(StoreActivity activity, RecyclerView recyclerView) {

        this.recyclerView = recyclerView;
    }

    @Override
    public void onPriceSucceeded(Map<String, ProductInfo> skus) {
        // A null map leaves the list untouched and skips the refresh.
        if (skus == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof StoreAdapter) {
            StoreAdapter storeAdapter = (StoreAdapter) adapter;


            StoreAdapter.NoviceGiftPackItem noviceGiftPackItem = null;
            // Only the first gift pack row is priced; any later ones keep their old info.
            for (StoreAdapter.StoreItem storeItem : storeAdapter.items) {
                if (storeItem instanceof StoreAdapter.NoviceGiftPackItem) {
                    noviceGiftPackItem = (StoreAdapter.NoviceGiftPackItem) storeItem;
                    break;
                }
            }
            if (noviceGiftPackItem != null) {
                // Rows with an empty product id are skipped, since there is no key to look up.
                if (!TextUtils.isEmpty(noviceGiftPackItem.packInfo.getProduct_id())) {
                    ProductInfo productInfo = skus.get(noviceGiftPackItem.packInfo.getProduct_id());
                    // A missing product leaves any earlier discount info in place rather than
                    // clearing it.
                    if (productInfo != null) {
                        noviceGiftPackItem.discountInfo = productInfo;
                    }
                }
            }
            // Props rows are first collected into their own list and then priced in a second pass.
            List<StoreAdapter.PropsPurchaseItem> goodsItems = new ArrayList<>();
            for (StoreAdapter.StoreItem storeItem : storeAdapter.items) {
                if (storeItem instanceof StoreAdapter.PropsPurchaseItem) {
                    goodsItems.add((StoreAdapter.PropsPurchaseItem) storeItem);
                }
            }
            for (StoreAdapter.PropsPurchaseItem goodsItem : goodsItems) {
                if (TextUtils.isEmpty(goodsItem.propsInfo.getProduct_id())) {
                    continue;
                }
                ProductInfo productInfo = skus.get(goodsItem.propsInfo.getProduct_id());
                if (productInfo != null) {
                    goodsItem.discountInfo = productInfo;
                }
            }
            // The whole data set is redrawn because updates can touch many positions at once.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPriceFailed(SetupError error) {
        // Nothing in the list changes on failure, so rows keep whatever prices they had.
        StoreActivity.logger4.info("queryMultipleIabProductsPrice onQueryError ===> " + error.toString(), null);
    }
}
