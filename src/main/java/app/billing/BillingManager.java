/*
 * Wraps the Play billing client so the app can connect, look up product prices, read owned
 * purchases, launch purchase flows and consume purchases. startSetup moves the shared volatile
 * state from Inited through SettingUp to SetupSucceeded or SetupFailed. Price, purchase-query and
 * consume requests made before that point are parked in the pending fields, then replayed or
 * failed from the setup callback. Query, price and purchase-update results are posted through a
 * main-looper handler. Purchase results arrive in purchasesUpdatedListener, which checks the
 * signature against the configured public key before reporting success and starting a background
 * report.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.billing.inventory.PurchaseResult;
import app.billing.data.SecurityConfig;
import app.billing.model.SkuInfo;
import app.billing.model.product.ProductInfo;
import app.common.DeviceIdProvider;
import app.common.Logger2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.BillingClient.BillingResponseCode;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * BillingManager 封装了 google play 内购相关的功能
 */
public class BillingManager {

  public static final Logger2 LOG = new Logger2(Logger2.createTag(""));

  public final Context context;
  public final SecurityConfig securityConfig;

  /** 谷歌安卓广告 ID */
  public String gaid;

  /**
   * Setup failure categories. setupError starts as Misc, so a request rejected because
   * startConnection threw, or because of dispose with no earlier failed response, reports Misc.
   */
  public enum SetupError {
    ServiceUnavailable, BillingUnavailable, Misc;
  }

  /**
   * Lifecycle: Inited after construction, SettingUp once startSetup begins, then SetupSucceeded or
   * SetupFailed from the connection callback, SetupFailed if startConnection throws, and Disposed
   * after dispose. Queries are parked in the first two states and fail at once in SetupFailed and
   * Disposed.
   */
  public enum ClientState {
    Inited, SettingUp, SetupFailed, SetupSucceeded, Disposed;
  }

  /**
   * Volatile because the setup callback writes it while callers may read it from other threads.
   */
  public volatile ClientState state = ClientState.Inited;
  /** Why setup failed, once it has; later requests report it. */
  public volatile SetupError setupError = SetupError.Misc;

  /** BillingClient.BillingResponseCode.OK */
  public static final int RESPONSE_OK = BillingResponseCode.OK;

  /** The setup error a Play response code stands for: 2 service, 3 billing unavailable. */
  public static SetupError toSetupError(int responseCode) {
    // Worked cases: 3 gives BillingUnavailable, -1 gives ServiceUnavailable, and 0 or 7 give Misc.
    if (responseCode == 3) {
      return SetupError.BillingUnavailable;
    } else if (responseCode == 2 || responseCode == -1) {
      return SetupError.ServiceUnavailable;
    }
    return SetupError.Misc;
  }

  public BillingClient billingClient;

  /**
   * Receives the results of launchBillingFlow. It serves only the listener registered by the
   * latest launch, delivers to it once, and clears the field so the same listener is never called
   * twice.
   */
  public PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
    @Override public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable final List<Purchase> purchases) {
      int responseCode = billingResult.getResponseCode();
      LOG.debug("PurchasesUpdatedListener responseCode: " + responseCode);

      // Success needs both code 0 and a non-null list. Anything else goes to the failure branch
      // with the raw code, including code 0 with a null list.
      if (responseCode == 0 && purchases != null) {
        // Only the first purchase is examined. An empty list leaves this null, which is reported
        // below as failure 6, the Play general-error code.
        final Purchase purchase = purchases.size() > 0 ? purchases.get(0) : null;
        // Copied to a final local because the field is cleared below, before the posted runnable
        // runs.
        final PurchaseListener listener = purchaseListener;
        if (listener != null) {
          handler.post(new Runnable() {
            @Override public void run() {
              if (purchase != null) {
                // A blank public key throws on the main thread instead of treating the purchase as
                // unverified.
                if (TextUtils.isEmpty(securityConfig.publicKey)) {
                  throw new RuntimeException("Your app's public key is invalid");
                }
                boolean isSignatureValid;
                try {
                  // Verification uses the purchase's original JSON and its signature. An
                  // IOException counts as a bad signature.
                  isSignatureValid =
                      PurchaseSecurity.verifyPurchase(securityConfig.publicKey, purchase.getOriginalJson(), purchase.getSignature());
                } catch (IOException exception) {
                  Log.e("BillingManager", "Got an exception trying to validate a purchase: " + exception);
                  isSignatureValid = false;
                }
                if (isSignatureValid) {
                  listener.onPurchased(purchase);

                  // 上报服务器这笔购买结果
                  new Thread(new PurchaseReporter(BillingManager.this, purchase.getPurchaseToken(), ReportType.PURCHASED)).start();
                } else {
                  LOG.error("Got a purchase: " + purchase + "; but signature is bad. Skipping...", null);
                  // responseCode is always 0 on this path, so a bad signature reaches the listener
                  // as onFailed(0).
                  listener.onFailed(responseCode);
                }
              } else {
                listener.onFailed(6);
              }
            }
          });
          // Cleared right after posting, so a new launch can register its own listener while this
          // verification is still queued.
          purchaseListener = null;
        }
      } else {
        final PurchaseListener listener = purchaseListener;
        if (listener != null) {
          // Non-zero codes from the purchase flow are passed to the listener unchanged.
          handler.post(() -> listener.onFailed(responseCode));
          purchaseListener = null;
        }
      }
    }
  };

  public interface BillingCallback {
  }

  /**
   * Uses the application context for both the config and the client, so the manager keeps no
   * Activity alive. The client built here is not connected until startSetup runs.
   */
  public BillingManager(Context context, String publicKey, String deviceId) {
    this.context = context.getApplicationContext();
    securityConfig = new SecurityConfig(context.getApplicationContext(), publicKey);

    Context applicationContext = context.getApplicationContext();
    if (applicationContext == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    if (purchasesUpdatedListener == null) {
      throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
    }
    billingClient = BillingClient.newBuilder(applicationContext).enablePendingPurchases().setListener(purchasesUpdatedListener).build();
    state = ClientState.Inited;
  }

  /**
   * Ends and drops the client only when it reports ready. The state becomes Disposed either way,
   * and the parked query, purchase and consume requests are dropped so the setup callback has
   * nothing to replay.
   */
  public void dispose() {
    if (billingClient != null) {
      if (billingClient.isReady()) {
        billingClient.endConnection();
        billingClient = null;
      }
    }

    state = ClientState.Disposed;

    pendingQueryListener = null;
    pendingPurchase = null;
    pendingConsumeListener = null;
  }

  /**
   * Main-looper handler; listener results posted through it run on the UI thread.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Requests made before setup finishes. Only one of each kind is held, so a later call overwrites
   * an earlier one.
   */
  public List<SkuInfo> pendingProducts;
  public PriceListener pendingPriceListener;
  public QueryListener pendingQueryListener;
  public Purchase pendingPurchase;
  public ConsumeListener pendingConsumeListener;
  public PurchaseListener purchaseListener;

  /**
   * Does nothing if the client has been dropped.
   */
  public void startSetup() {
    if (billingClient == null) {
      return;
    }

    LOG.debug("start IabHelper");

    // Set before connecting so that requests arriving during setup are parked. The GAID fetch
    // below runs independently of the connection and only fills gaid for getAccountId.
    state = ClientState.SettingUp;

    // 获取 Gaid
    GaidFetcher.getInstance().fetchGaid(context, new GaidFetcher.Callback() {
      @Override public void onSuccess(@NonNull String rGaid) {
        LOG.debug("startIabClient onFetchGaidSuccess");
        gaid = rGaid;
      }

      @Override public void onFailure() {
        LOG.error("startIabClient onFetchGaidFailure", null);
      }
    });


    /*
     * When a billing client is first created, it needs to start the setup process so that you can start making billing requests.
     *
     * Once the setup process is initiated, the onBillingSetupFinished() callback in BillingClientStateListener will notify you when the billing
     * client is ready to make request. Setup can also fail to occur due to Google Play being unavailable or out of date.
     *
     * Handle any error that occurs during setup. You might want to disable buy button and to inform the user that In-app Billing purchases are not
     * supported.
     */
    try {
      // The connection is asynchronous; onBillingSetupFinished decides the final state and drains
      // the pending fields.
      billingClient.startConnection(new BillingClientStateListener() {
        @Override public void onBillingServiceDisconnected() {
          LOG.warn("Billing service disconnected");
        }

        @Override public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
          LOG.info("Setup finished.");

          int responseCode = billingResult.getResponseCode();
          // Any non-zero code fails setup. The code is mapped to a SetupError, stored for later
          // requests, and posted to any parked query or price listener.
          if (responseCode != 0) {
            LOG.error("Problem setting up in-app billing: " + responseCode, null);
            state = ClientState.SetupFailed;
            SetupError setupError;
            if (responseCode == 3) {
              setupError = SetupError.BillingUnavailable;
            } else if (responseCode == 2) {
              setupError = SetupError.ServiceUnavailable;
            } else {
              setupError = SetupError.Misc;
            }

            BillingManager.this.setupError = setupError;
            final QueryListener queryListener = pendingQueryListener;
            if (queryListener != null) {
              final SetupError finalSetupError = setupError;
              handler.post(() -> queryListener.onQueryFailed(finalSetupError));
              // WE DON'T SET pendingQueryListener to NULL
            }
            // A price query waiting for setup learns of the failure too
            final PriceListener priceListener = pendingPriceListener;
            if (priceListener != null) {
              final SetupError priceSetupError = setupError;
              handler.post(() -> priceListener.onPriceFailed(priceSetupError));
              pendingPriceListener = null;
              pendingProducts = null;
            }

            return;
          }

          // dispose may have dropped the client while the connection was in progress. In that case
          // nothing is replayed and the state stays Disposed.
          if (billingClient == null) {
            return;
          }
          state = ClientState.SetupSucceeded;

          // Parked requests are replayed in order: prices, then purchases, then the consume.
          if(pendingProducts != null && pendingPriceListener != null){
            LOG.debug("To Query Multiple Iab Products Price");
            querySkuDetails(pendingProducts, pendingPriceListener);
          }

          if (pendingQueryListener != null) {
            queryPurchases(pendingQueryListener);
            pendingQueryListener = null;
          }

          // A consume is replayed only when both the purchase and its listener were parked.
          if (pendingPurchase != null && pendingConsumeListener != null) {
            consumePurchase(pendingPurchase, pendingConsumeListener);

            pendingPurchase = null;
            pendingConsumeListener = null;
          }
        }
      });
    } catch (Exception exception) {
      // A thrown exception marks setup failed but notifies no parked listener, and setupError
      // keeps its previous value.
      LOG.error("IabHelper setup :", exception);
      state = ClientState.SetupFailed;
    }
  }

  /**
   * Routes on state. SetupFailed or Disposed posts the stored setupError. Inited or SettingUp
   * parks the listener for the setup callback. SetupSucceeded reads purchases at once through
   * queryPurchases.
   */
  public void queryPrices(@NonNull QueryListener queryListener) {
    if (state == ClientState.SetupFailed || state == ClientState.Disposed) {
      LOG.error("queryPrice failed, mIabClientState: " + state, null);

      handler.post(new QueryFailureTask(queryListener, setupError));
      return;
    }

    if (state == ClientState.Inited || state == ClientState.SettingUp) {
      LOG.debug("IabHelper is not setup, do query after setup complete");
      pendingQueryListener = queryListener;
      return;
    }

    if (state == ClientState.SetupSucceeded) {
      queryPurchases(queryListener);
    }
  }

  /**
   * Same routing for price lookups. While setup is pending, the products and listener are parked
   * together so the setup callback can pass both to querySkuDetails.
   */
  public void queryMultiplePrices(@NonNull List<SkuInfo> iabProducts,
      @NonNull PriceListener priceListener) {
    if (state == ClientState.SetupFailed || state == ClientState.Disposed) {
      LOG.error("queryPrice failed, mIabClientState: " + state, null);
      handler.post(new PriceFailureTask(priceListener, setupError));
      return;
    }

    if (state == ClientState.Inited || state == ClientState.SettingUp) {
      LOG.debug("IabHelper is not setup, do query Multiple Iab Products after setup complete");
      pendingProducts = iabProducts;
      pendingPriceListener = priceListener;
      return;
    }

    if (state == ClientState.SetupSucceeded) {
      querySkuDetails(iabProducts, priceListener);
    }
  }


  /**
   * Runs on the caller's thread using the client's synchronous query, once for in-app items and
   * once for subscriptions. A failed or null result leaves that list empty, but success is still
   * posted. Tokens of unacknowledged purchases from both lists go to QueryTask on a new thread,
   * e.g. two in-app purchases with one unacknowledged plus one unacknowledged subscription give 2
   * tokens.
   */
  public final void queryPurchases(@NonNull final QueryListener queryListener) {
    if (billingClient == null) {
      handler.post(new QueryFailureTask(queryListener));
      return;
    }

    List<String> requestTokens = new ArrayList<>();

    List<Purchase> inappPurchases = new ArrayList<>();
    Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
    if (result.getResponseCode() == 0) {
      if (result.getPurchasesList() != null) {
        inappPurchases = result.getPurchasesList();
        for (Purchase purchase : inappPurchases) {
          if (!purchase.isAcknowledged()) {
            requestTokens.add(purchase.getPurchaseToken());
          }
        }
      }
    }

    List<Purchase> subsPurchases = new ArrayList<>();
    Purchase.PurchasesResult result2 = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
    if (result2.getResponseCode() == 0) {
      if (result2.getPurchasesList() != null) {
        subsPurchases = result2.getPurchasesList();

        for (Purchase purchase : subsPurchases) {
          if (!purchase.isAcknowledged()) {
            requestTokens.add(purchase.getPurchaseToken());
          }
        }
      }
    }

    final PurchaseResult purchaseResult = new PurchaseResult(inappPurchases, subsPurchases);

    handler.post(() -> queryListener.onQuerySucceeded(purchaseResult));

    if (requestTokens.size() > 0) {
      Thread thread = new Thread(new QueryTask(this, requestTokens));
      thread.start();
    }
  }

  /**
   * Splits the products by type and builds two requests, in-app first and subscriptions second,
   * even when one list is empty. For example, types 1, 2, 1 for a, b, c give in-app [a, c] and
   * subs [b]. The first request is sent, and the rest stay queued for the callback.
   */
  public final void querySkuDetails(@NonNull List<SkuInfo> skuInfos,
      @NonNull PriceListener priceListener) {
    List<String> subList = new ArrayList<>();
    List<String> inappList = new ArrayList<>();
    for (SkuInfo iabProduct : skuInfos) {
      // 类型 1 为 inapp 商品，其余按订阅处理
      if (iabProduct.getType() == 1) {
        inappList.add(iabProduct.productId);
      } else {
        subList.add(iabProduct.productId);
      }
    }
    List<SkuDetailsParams> skuParms = new ArrayList<>();
    List<SkuDetails> skuDetails = new ArrayList<>();

    ArrayList<String> inapp = new ArrayList<>(inappList);
    SkuDetailsParams.Builder inAppParms = SkuDetailsParams.newBuilder();
    inAppParms.setType("inapp");
    inAppParms.setSkusList(inapp);
    skuParms.add(inAppParms.build());

    ArrayList<String> subs = new ArrayList<>(subList);
    SkuDetailsParams.Builder subParms = SkuDetailsParams.newBuilder();
    subParms.setType("subs");
    subParms.setSkusList(subs);
    skuParms.add(subParms.build());
    List<SkuDetailsParams> remainQueries = new ArrayList<>(skuParms);
    if (remainQueries.size() > 0) {
      SkuDetailsParams skuDetailsParm = remainQueries.get(0);
      remainQueries.remove(0);

      querySkuDetailsInternal(skuDetailsParm, remainQueries, skuDetails, priceListener);
    }
  }

  /**
   * Sends one request. SkuQueryCallback receives the remaining queue and the shared list of
   * details gathered so far. If the client has been dropped, the price listener gets a failure on
   * the main thread.
   */
  public final void querySkuDetailsInternal(@NonNull SkuDetailsParams skuDetailsParm,
      @NonNull List<SkuDetailsParams> remainQueries, @NonNull List<SkuDetails> resultDetails,
      @NonNull PriceListener priceListener) {
    if (billingClient == null) {
      handler.post(new PriceFailureTask(priceListener));
      return;
    }

    billingClient.querySkuDetailsAsync(skuDetailsParm,
        new SkuQueryCallback(this, priceListener, resultDetails, remainQueries));
  }

  /**
   * Launches at once when gaid is already known. Otherwise it fetches gaid first and launches
   * whether the fetch succeeds or fails; after a failure getAccountId falls back to the device ID.
   * The launch is handed to launchSubsPurchaseFlow.
   */
  @MainThread
  public void purchaseInApp(final Activity activity, @NonNull final ProductInfo productInfo,
      @NonNull final String scene, PurchaseListener purchaseListener) {
    if (gaid != null && !gaid.isEmpty()) {
      launchSubsPurchaseFlow(activity, productInfo, scene, purchaseListener);

      return;
    }

    GaidFetcher.getInstance().fetchGaid(context, new GaidFetcher.Callback() {
      @Override public void onSuccess(@NonNull String rGaid) {
        LOG.debug("pay_inapp_product onFetchGaidSuccess");
        gaid = rGaid;

        launchSubsPurchaseFlow(activity, productInfo, scene, purchaseListener);
      }

      @Override public void onFailure() {
        LOG.error("pay_inapp_product onFetchGaidFailure", null);
        launchSubsPurchaseFlow(activity, productInfo, scene, purchaseListener);
      }
    });
  }

  /**
   * Same GAID handling as purchaseInApp, but the launch is handed to launchInAppPurchaseFlow.
   */
  @MainThread
  public void purchaseSubs(final Activity activity, @NonNull final ProductInfo productInfo,
      @NonNull final String scene, PurchaseListener purchaseListener) {
    if (gaid != null && !gaid.isEmpty()) {
      launchInAppPurchaseFlow(activity, productInfo, scene, purchaseListener);

      return;
    }

    GaidFetcher.getInstance().fetchGaid(context, new GaidFetcher.Callback() {
      @Override public void onSuccess(@NonNull String rGaid) {
        LOG.debug("pay_subs_product onFetchGaidSuccess");
        gaid = rGaid;

        launchInAppPurchaseFlow(activity, productInfo, scene, purchaseListener);
      }

      @Override public void onFailure() {
        LOG.error("pay_subs_product onFetchGaidFailure", null);

        launchInAppPurchaseFlow(activity, productInfo, scene, purchaseListener);
      }
    });
  }

  @MainThread
  public final void launchInAppPurchaseFlow(final Activity activity,
      @NonNull final ProductInfo productInfo, @NonNull final String scene,
      PurchaseListener purchaseListener) {
    // Registered before launching so purchasesUpdatedListener can find it. A second launch before
    // the first result arrives replaces it.
    BillingManager.this.purchaseListener = purchaseListener;

    BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();

    ArrayList<SkuDetails> skuDetailsArrayList = new ArrayList<>();
    SkuDetails skuDetails = productInfo.skuDetails;
    skuDetailsArrayList.add(skuDetails);
    flowParams.setSkuDetails(skuDetailsArrayList.get(0));
    // The profile ID tags the purchase with the scene, e.g. scene "store" becomes "scene-store".
    flowParams.setObfuscatedAccountId(getAccountId());
    flowParams.setObfuscatedProfileId("scene-" + scene);
    BillingFlowParams params = flowParams.build();

    BillingResult result = billingClient.launchBillingFlow(activity, params);

    LOG.debug("Play pay result : " + result.getResponseCode());
    int responseCode = result.getResponseCode();

    // A launch refused by Play fails synchronously on the calling thread, not posted. The listener
    // is then cleared so the updates callback cannot call it again.
    if (responseCode != 0) {
      purchaseListener.onFailed(responseCode);
      BillingManager.this.purchaseListener = null;
    }
  }

  /**
   * Example: gaid "g1" gives "adid-g1"; a null or empty gaid gives "dcid-" followed by the device
   * ID.
   */
  @NonNull
  public final String getAccountId() {
    String accountId;
    if (gaid != null && !gaid.isEmpty()) {
      accountId = "adid-" + gaid;
    } else {
      String deviceId = DeviceIdProvider.getDeviceId(context);
      accountId = "dcid-" + deviceId;
    }
    return accountId;
  }

  /**
   * Takes the same steps as launchInAppPurchaseFlow. The parameters carry no product type, so what
   * is bought is decided only by the product's SkuDetails.
   */
  @MainThread
  public final void launchSubsPurchaseFlow(final Activity activity,
      @NonNull final ProductInfo productInfo, @NonNull final String scene,
      PurchaseListener purchaseListener) {
    // 初始化购买监听器
    BillingManager.this.purchaseListener = purchaseListener;

    // 构建购买参数
    BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();

    ArrayList<SkuDetails> skuDetailsArrayList = new ArrayList<>();
    SkuDetails skuDetails = productInfo.skuDetails;
    skuDetailsArrayList.add(skuDetails);
    flowParams.setSkuDetails(skuDetailsArrayList.get(0));
    flowParams.setObfuscatedAccountId(getAccountId());
    flowParams.setObfuscatedProfileId("scene-" + scene);
    BillingFlowParams params = flowParams.build();

    // 启动 google play 内购
    int responseCode = billingClient.launchBillingFlow(activity, params).getResponseCode();
    LOG.debug("Play pay result : " + responseCode);

    // 如果出错则触发购买失败的回调，同时将监听置空
    if (responseCode != 0) {
      purchaseListener.onFailed(responseCode);
      BillingManager.this.purchaseListener = null;
    }
  }

  /**
   * onPurchased is called only after the signature check passes. onFailed receives the Play code,
   * 6 when a successful result held no purchase, or 0 for a bad signature.
   */
  public interface PurchaseListener {

    void onPurchased(Purchase purchase);

    void onFailed(int code);
  }

  /**
   * ConsumeTask is the Play consume callback that reports to the listener. A null token throws
   * before the request is sent. A client must still be held, since consumeAsync is called on it
   * directly.
   */
  public final void consumePurchase(@NonNull final Purchase purchase,
      @NonNull final ConsumeListener listener) {
    ConsumeTask consumeTask = new ConsumeTask(listener, purchase);

    String purchaseToken = purchase.getPurchaseToken();
    if (purchaseToken == null) {
      throw new IllegalArgumentException("Purchase token must be set");
    }

    ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
    consumeParams.setPurchaseToken(purchaseToken);
    billingClient.consumeAsync(consumeParams.build(), consumeTask);
  }

  public interface ConsumeListener {
    void onConsumed(Purchase purchase, boolean isSucceed);
  }

  /**
   * onPriceFailed receives the stored setupError when a request is rejected by state or by a
   * failed setup.
   */
  public interface PriceListener {

    void onPriceFailed(SetupError error);

    void onPriceSucceeded(Map<String, ProductInfo> priceList);
  }

  /**
   * onQueryFailed receives the stored setupError. onQuerySucceeded receives both purchase lists,
   * either of which may be empty.
   */
  public interface QueryListener {

    void onQueryFailed(SetupError error);

    void onQuerySucceeded(PurchaseResult result);
  }
}
