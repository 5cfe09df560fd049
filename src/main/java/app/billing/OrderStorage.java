/*
 * Stores pro order data in the "pro_orders" ConfigStore through one shared instance: a pending
 * flag, the stored one-time order, and a JSON array of tracked orders that saveOrder appends to.
 * SubPurchaseQueryTask runs PurchaseVerifier.querySubsPurchase in the background and hands its
 * answer to an optional listener.
 */
package app.billing;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.model.ProSubsQueryResult;
import app.common.ConfigStore;
import app.common.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the pro orders Google Play delivered: the last order of each kind and the list of
 * tracked orders (type 2 subscription, 3 one-time).
 */
public class OrderStorage {
    public static final Logger2 logger = new Logger2("OrderStorage");
    /**
     * Volatile for the same reason as any double-checked singleton: getInstance must never return
     * a half-built object.
     */
    private static volatile OrderStorage instance;

    @NonNull
    public final Context context;
    @NonNull
    public final ConfigStore prefs = new ConfigStore("pro_orders");

    private OrderStorage(@NonNull Context context) {
        // The application context is kept because the singleton can outlive the caller's activity;
        // only the first caller's context is ever used.
        this.context = context.getApplicationContext();
    }

    public static OrderStorage getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (OrderStorage.class) {
                if (instance == null) {
                    instance = new OrderStorage(context);
                }
            }
        }
        return instance;
    }

    /**
     * Marks whether a delivered order still waits to be applied to the licence.
     */
    public void setFlag(boolean pending) {
        prefs.setBoolean(context, "pro_order_pending", pending);
    }

    /**
     * The stored pro order ({"order_id", "iab_product_item_id", "payment_id"}), or null.
     */
    @Nullable
    public String getProInAppPurchase() {
        String value = prefs.getString(context, "pro_inapp_order_info", null);
        // An empty stored string counts as no order.
        return value == null || value.isEmpty() ? null : value;
    }

    /**
     * Adds an order to the tracked list; the listener, when given, learns whether it was kept.
     */
    public void saveOrder(int type, String orderId, String token, @Nullable String payload,
                          @Nullable PurchaseVerifier.TrackPurchaseCallback listener) {
        boolean saved;
        try {
            String stored = prefs.getString(context, "tracked_orders", null);
            // An unreadable stored list throws here, so saved is false and the stored list is left
            // as it was.
            JSONArray orders = stored == null ? new JSONArray() : new JSONArray(stored);
            JSONObject order = new JSONObject();
            order.put("type", type);
            order.put("order_id", orderId);
            order.put("payment_id", token);
            // JSONObject.put with a null payload removes the key, so such orders have no "payload"
            // field.
            order.put("payload", payload);
            order.put("time", System.currentTimeMillis());
            orders.put(order);
            // Rewrites the whole array with one more entry at its end; saved is whatever setString
            // reports.
            saved = prefs.setString(context, "tracked_orders", orders.toString());
        } catch (JSONException e) {
            logger.error("Save order failed", e);
            saved = false;
        }
        // The listener is called on the caller's thread, before saveOrder returns.
        if (listener != null) {
            if (saved) {
                listener.onTrackSucceeded();
            } else {
                listener.onTrackFailed();
            }
        }
    }

    /**
     * Checks one subscription off the main thread and answers on it.
     */
    public static class SubPurchaseQueryTask extends AsyncTask<Void, Void, ProSubsQueryResult> {
        @NonNull
        public final Context context;
        public final String packageName;
        public final String sku;
        public final String token;
        /**
         * Set after construction and before execute; if it is left null, the result is dropped.
         */
        @Nullable
        public PurchaseVerifier.QueryPurchaseCallback listener;

        public SubPurchaseQueryTask(@NonNull Context context, String packageName, String sku, String token) {
            this.context = context.getApplicationContext();
            this.packageName = packageName;
            this.sku = sku;
            this.token = token;
        }

        @Override
        protected ProSubsQueryResult doInBackground(Void... voids) {
            // Null when the sku or token is empty, which reaches onQueryFailed.
            return PurchaseVerifier.querySubsPurchase(context, packageName, sku, token);
        }

        /**
         * Runs on the main thread, as AsyncTask delivers onPostExecute there.
         */
        @Override
        protected void onPostExecute(ProSubsQueryResult result) {
            if (listener == null) {
                return;
            }
            if (result == null) {
                listener.onQueryFailed();
            } else {
                listener.onQuerySucceeded(result);
            }
        }
    }
}
