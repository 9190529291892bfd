// Stand-in for Play Billing's BillingClient (library 4): an in-memory store; unpaid unless a test pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;

public class BillingClient {
    private static final String TAG = "BillingClient";
    // the account's bought, unconsumed purchases, kept by the store across clients
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean paying;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BiConsumer<BillingResult, List<Purchase>> purchasesListener;
    private BillingClientStateListener stateListener;
    private boolean ready;

    public interface SkuType {
        String INAPP = "inapp";
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    // the client is its own builder
    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(BiConsumer<BillingResult, List<Purchase>> listener) {
        purchasesListener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    public BillingClient build() {
        return this;
    }

    // a test's own call: the user pays (true) or cancels in the billing flow
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    // a test's own call: the billing service drops this client's connection
    public void dropConnection() {
        Log.i(TAG, "dropConnection");
        ready = false;
        handler.post(stateListener::onBillingServiceDisconnected);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * This always succeeds on the next looper turn, while the library can report setup errors.
     */
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, BiConsumer<BillingResult, List<SkuDetails>> listener) {
        final List<SkuDetails> details = new ArrayList<>();
        // Every non-empty id gets details, with no catalog lookup as in the library.
        for (String sku : params.getSkusList()) {
            if (!TextUtils.isEmpty(sku)) {
                details.add(new SkuDetails(sku));
            }
        }
        handler.post(() -> listener.accept(result(BillingResponseCode.OK), details));
    }

    /**
     * The activity is ignored and no purchase screen is shown.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.getSkuDetails().getSku();
        Log.i(TAG, "launchBillingFlow: " + sku + " paid= " + paying);
        if (paying) {
            final Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
            owned.add(purchase);
            handler.post(() -> purchasesListener.accept(result(BillingResponseCode.OK), List.of(purchase)));
        } else {
            handler.post(() -> purchasesListener.accept(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        owned.removeIf(purchase -> purchase.getPurchaseToken().equals(token));
        Log.i(TAG, "consumeAsync: " + token);
        handler.post(() -> listener.onConsumeResponse(result(BillingResponseCode.OK), token));
    }

    public void queryPurchasesAsync(String skuType, BiConsumer<BillingResult, List<Purchase>> listener) {
        final List<Purchase> purchases = new ArrayList<>(owned);
        handler.post(() -> listener.accept(result(BillingResponseCode.OK), purchases));
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, "");
    }
}
