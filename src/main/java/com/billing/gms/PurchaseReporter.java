/*
 * Singleton that logs a bought product to Firebase Analytics as an iap_purchase event with its sku
 * and purchase token. It takes its context from BaseApp.instance, so BaseApp.onCreate must already
 * have run.
 */
package com.billing.gms;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.muggle.solitaire.base.BaseApp;

public class PurchaseReporter {
    private static final String LOG_TAG = "PurchaseReporter";
    private static PurchaseReporter instance = new PurchaseReporter();

    public static PurchaseReporter getInstance() {
        return instance;
    }

    public void reportPurchase(String sku, String purchaseToken) {
        Log.i(LOG_TAG, "reportPurchase: sku= " + sku);
        final Bundle bundle = new Bundle();
        bundle.putString("sku", sku);
        bundle.putString("purchase_token", purchaseToken);
        FirebaseAnalytics.getInstance(BaseApp.instance).logEvent("iap_purchase", bundle);
    }
}
