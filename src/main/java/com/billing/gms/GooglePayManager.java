/*
 * Runs one-time consumable in-app purchases through the Play Billing client and reports each
 * outcome as an OnPayCallback message that carries the bought SKU, or an empty string on failure.
 * init builds the client, and onCreated supplies the activity that launchBillingFlow needs.
 * checkSku then connects, queries the SKU's details and launches the billing flow. Finished
 * purchases reach onPurchasesUpdated, are consumed, and after a successful consume are reported to
 * PurchaseReporter and sent to the callback. pendingSku lets a late connection either resume the
 * purchase or fall back to queryPurchases, which retries every second until the client is ready.
 */
package com.billing.gms;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.muggle.solitaire.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager {
    private static final String LOG_TAG = "PayGms";

    private static GooglePayManager instance = new GooglePayManager();


    private Application application;
    private Activity activity;
    /**
     * Bound to the looper of the thread that builds the singleton, so the purchase-query retries
     * run on that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * A single Runnable instance is kept so that removeCallbacks in queryPurchases can cancel an
     * earlier retry before posting a new one, leaving at most one retry queued.
     */
    private Runnable retryQueryTask = this::retryQueryPurchases;

    /**
     * Set by checkSku and cleared only when launchBillingFlow returns OK. While it is set,
     * billingListener resumes the purchase; once it is cleared or empty, the listener queries
     * owned purchases instead.
     */
    private String pendingSku;

    BillingClient billingClient;

    public GooglePayManager() {

    }

    /**
     * launchPurchase fails every purchase with onPayFail while no activity has been stored here.
     */
    public void onCreated(@NonNull Activity act) {
        this.activity = act;
        Log.i(LOG_TAG, "onCreated: ");
    }

    /**
     * Runs with the stored pendingSku rather than the id parameter. If init never ran, the client
     * stays null, connectWithListener returns false, and neither a query nor a callback follows.
     */
    public void checkSku(String id) {
        Log.i(LOG_TAG, "checkSku: id= " + id);
        this.pendingSku = id;
        if (billingClient == null) {
            initBillingClient();
        }

        final boolean result = connectWithListener(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                if (isResponseOk(code)) {
                    querySkuDetails(pendingSku);
                } else {
                    onPayFail(billingResult.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // reconnect connects with billingListener, which calls checkSku again while
                // pendingSku is still set. This restarts the purchase after a dropped connection.
                reconnect();
            }
        });
        // Already connected: query right away, otherwise the listener above does it
        if (result) {
            querySkuDetails(pendingSku);
        }
    }

    BillingClientStateListener billingListener = new BillingClientStateListener() {
        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            final int code = billingResult.getResponseCode();
            Log.i(LOG_TAG, "onBillingSetupFinished: code= " + code);

            if (isResponseOk(code)) {
                // After a successful launch has cleared pendingSku, a later setup goes to
                // queryPurchases, which picks up purchases that were finished but not yet
                // consumed.
                if (TextUtils.isEmpty(pendingSku)) {
                    queryPurchases();
                } else {
                    checkSku(pendingSku);
                }
            } else {
                onPayFail(billingResult.getDebugMessage());
            }
        }

        @Override
        public void onBillingServiceDisconnected() {
        }
    };

    private void onSkuDetailsResult(@NonNull BillingResult billingResult,
                                    @Nullable List<SkuDetails> skuDetailsList) {
        final int code = billingResult.getResponseCode();
        Log.i(LOG_TAG, "querySkuId: code= " + code + "    msg = " + billingResult.getDebugMessage());


        // Only one SKU is ever requested, so a non-empty list normally holds a single entry and
        // launches one flow. An unknown id gives an empty list and a failure callback.
        if (isResponseOk(code) && skuDetailsList != null && skuDetailsList.size() > 0) {
            // Process the result.
            for (SkuDetails skuDetails : skuDetailsList) {
                launchPurchase(skuDetails);
            }
        } else {
            onPayFail("");
        }
    }

    private void onBuySuccess(@NonNull Purchase purchase, @NonNull String purchaseToken) {
        // Only the first SKU of the purchase is reported, which is enough because each flow buys a
        // single SKU.
        final String sku = purchase.getSkus().get(0);
        Log.i(LOG_TAG, "onBuySuccess: sku =" + sku);

        PurchaseReporter.getInstance().reportPurchase(sku, purchaseToken);

        BaseApp.sendUnityMessage("OnPayCallback", sku);
    }

    /**
     * errMsg is only logged; the game always receives an empty string, whatever the cause of the
     * failure.
     */
    private void onPayFail(@Nullable String errMsg) {
        Log.i(LOG_TAG, "onPayFail: " + errMsg);
        BaseApp.sendUnityMessage("OnPayCallback", "");
    }

    public void init(Application app) {
        application = app;
        // Must run before any purchase, since initBillingClient silently does nothing while
        // application is null.
        initBillingClient();
    }

    private void initBillingClient() {
        Log.i(LOG_TAG, "initBillingClient: ");
        if (application == null) {
            return;
        }
        // Every purchase result from the billing flow is routed to onPurchasesUpdated. Pending
        // purchases are enabled here and later skipped by isPurchased.
        billingClient = BillingClient.newBuilder(application)
                .setListener(this::onPurchasesUpdated).enablePendingPurchases()
                .build();
    }

    private void querySkuDetails(String sku) {
        if (billingClient == null) {
            onPayFail("");
            return;
        }
        Log.i(LOG_TAG, "querySkuId: " + sku);
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();

        billingClient.querySkuDetailsAsync(params, this::onSkuDetailsResult);
    }

    private boolean connect() {
        Log.i(LOG_TAG, "connectGooglePay: ");
        return connectWithListener(billingListener);
    }

    /**
     * Returns true only when the client was already ready, in which case no listener fires and the
     * caller must act itself. Otherwise it starts a connection whose listener does the follow-up
     * and returns false. A null listener falls back to billingListener.
     */
    private boolean connectWithListener(@Nullable BillingClientStateListener listener) {
        if (billingClient == null) {
            Log.i(LOG_TAG, "connectGooglePay: null");
            initBillingClient();
        }

        if (billingClient == null) {
            return false;
        }
        final boolean isReady = billingClient.isReady();
        Log.i(LOG_TAG, "connectGooglePay: isReady= " + isReady);

        if (listener == null) {
            listener = billingListener;
        }
        if (!isReady) {
            billingClient.startConnection(listener);
        }
        return isReady;
    }

    private void launchPurchase(SkuDetails skuDetails) {
        Log.i(LOG_TAG, "buyIt: ");
        if (billingClient == null) {
            initBillingClient();
        }

        if (activity == null) {
            onPayFail("");
            return;
        }

        if (billingClient == null) {
            onPayFail("");
            return;
        }

        final BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        final BillingResult billResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        final int responseCode = billResult.getResponseCode();

        // OK only means the purchase screen was shown; the buyer's choice arrives later in
        // onPurchasesUpdated. Clearing pendingSku stops a reconnect from launching the same
        // purchase again.
        if (isResponseOk(responseCode)) {
            pendingSku = null;
        } else {
            Log.e(LOG_TAG, "购买商品失败    code = " + responseCode + "    msg = " + billResult.getDebugMessage());
            onPayFail("");
        }
    }

    private void reconnect() {
        connect();
    }

    private boolean isResponseOk(int responseCode) {
        Log.i(LOG_TAG, "isResponseOk: " + responseCode);
        return responseCode == BillingClient.BillingResponseCode.OK;
    }

    private boolean isUserCanceled(int responseCode) {
        return responseCode == BillingClient.BillingResponseCode.USER_CANCELED;
    }

    private void onConsumeResult(Purchase purchase, @NonNull BillingResult billingResult, @NonNull String outToken) {
        final int responseCode = billingResult.getResponseCode();
        if (isResponseOk(responseCode)) {
            onBuySuccess(purchase, outToken);
        } else {
            onPayFail("");
        }
    }

    private void consumePurchase(Purchase purchase) {
        Log.i(LOG_TAG, "consumePurchase: ");
        if (billingClient == null) {
            return;
        }
        // Starts a connection when the client is not ready but does not wait for it. consumeAsync
        // below is still issued on the current client state.
        connect();
        // Purchases in any state other than PURCHASED, such as pending ones, are skipped and
        // produce no callback.
        if (!isPurchased(purchase)) {
            return;
        }

        String msg = "消耗商品：\n" +
                "商品id：" + purchase.getSkus() + "\n" +
                "商品OrderId：" + purchase.getOrderId();
        Log.d(LOG_TAG, msg);
        msg = "消耗商品：" + purchase.getAccountIdentifiers().getObfuscatedAccountId();
        Log.d(LOG_TAG, msg);

        // Consuming the token lets the same item be bought again. Only a successful consume leads
        // to onBuySuccess, so a purchase whose consume fails is reported as a failure.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener consumeResponse = (billingResult, outToken) -> onConsumeResult(purchase, billingResult, outToken);
        billingClient.consumeAsync(consumeParams, consumeResponse);
    }

    private void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        final int responseCode = billingResult.getResponseCode();
        Log.d(LOG_TAG, "call onPurchasesUpdated responseCode= " + responseCode);
        if (isResponseOk(responseCode)) {
            // An OK result with a null list sends no callback at all.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    consumePurchase(purchase);
                }
            }
        } else if (isUserCanceled(responseCode)) {
            onPayFail("");
        } else {
            onPayFail("");
        }
    }

    private boolean isPurchased(Purchase purchase) {
        if (purchase == null) {
            return false;
        }
        int state = purchase.getPurchaseState();
        Log.i(LOG_TAG, "isPurchased: " + state);
        return state == Purchase.PurchaseState.PURCHASED;
    }

    /**
     * billingResult is not checked. Each purchase in the list is passed to consumePurchase, so
     * every owned PURCHASED item that was never consumed is consumed now and reported to the game
     * as a success.
     */
    private void processPurchases(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        Log.i(LOG_TAG, "processPurchases: " + purchases.size() + " purchase(s)");
        for (int i = 0; i < purchases.size(); i++) {
            consumePurchase(purchases.get(i));
        }
    }

    private void retryQueryPurchases() {
        queryPurchases();
    }

    private void queryPurchases() {
        Log.i(LOG_TAG, "queryPurchases: ");
        if (billingClient == null) {
            onPayFail("");
            return;
        }
        connect();

        if (billingClient == null) {
            onPayFail("");
            return;
        }

        // The client may still be connecting after connect() above. Retrying after 1000 ms repeats
        // until isReady turns true, with no limit on the number of tries.
        if (!billingClient.isReady()) {
            Log.i(LOG_TAG, "queryPurchases: BillingClient is not ready");
            // Try again a second later, while the connection is being set up
            handler.removeCallbacks(retryQueryTask);
            handler.postDelayed(retryQueryTask, 1000);
            return;
        }
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                (billingResult, purchases) -> processPurchases(billingResult, purchases));
    }

    public static GooglePayManager getInstance() {
        return instance;
    }
}
