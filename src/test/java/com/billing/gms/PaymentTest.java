/*
 * Drives purchases through GpPayment.StartPay against the test BillingClient and checks what
 * reaches Unity, Firebase and the client's list of owned purchases. pay starts the game, chooses
 * whether the user pays, starts a purchase and drains the main looper. unconsumed asks the client
 * held by GooglePayManager which purchases are still owned.
 */
package com.billing.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.muggle.solitaire.GameTestBase;
import com.unity3d.player.GpPayment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PaymentTest extends GameTestBase {
    private static List<String> pay(boolean paying, String productId) {
        startGame();
        BillingClient.setPaying(paying);
        GpPayment.StartPay(productId);
        // Needed because BillingClient posts every callback to the main looper.
        idle();
        // logged returns every matching line since the test began, so a second pay in one test
        // also returns the lines of the first.
        return logged("Unity", "AndroidBridge.OnPayCallback");
    }

    private static List<Purchase> unconsumed() {
        final List<Purchase> left = new ArrayList<>();
        GooglePayManager.getInstance().billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> left.addAll(purchases));
        idle();
        return left;
    }

    @Test
    public void paidProductIsConsumedReportedAndSent() {
        assertEquals(List.of("AndroidBridge.OnPayCallback(coins_100)"), pay(true, "coins_100"));
        final List<String> reports = logged("FirebaseAnalytics", "logEvent: iap_purchase");
        // The token pattern matches the 36-character UUID string that BillingClient makes for each
        // purchase.
        assertTrue(reports.get(0).matches(".*sku=coins_100.*") && reports.get(0).matches(".*purchase_token=[-0-9a-f]{36}.*"));
        // An empty list shows that the purchase was consumed after it was reported.
        assertEquals(List.of(), unconsumed());
    }

    @Test
    public void unpaidOrEmptyProductAnswersEmpty() {
        pay(false, "coins_100");
        // Two lines: the cancelled purchase and then the empty product id each answer with an
        // empty argument, and neither is reported to Firebase.
        assertEquals(List.of("AndroidBridge.OnPayCallback()", "AndroidBridge.OnPayCallback()"), pay(true, ""));
        assertEquals(List.of(), logged("FirebaseAnalytics", "logEvent: iap_purchase"));
    }

    @Test
    public void reconnectConsumesOwnedPurchase() {
        pay(false, "coins_100");
        // bought in an earlier run that ended before the purchase was consumed
        BillingClient.setPaying(true);
        // A separate client shares BillingClient's static owned list, so its paid purchase looks
        // like one left from an earlier run; its listener ignores the result, so GpPayment never
        // hears of it.
        BillingClient.newBuilder(null).setListener((result, purchases) -> { }).build()
                .launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(new SkuDetails("gems_50")).build());
        // The disconnect goes to GooglePayManager's client, and the test expects gems_50 to be
        // delivered and consumed afterwards.
        GooglePayManager.getInstance().billingClient.dropConnection();
        idle();
        // The first line comes from the cancelled pay at the start of the test.
        assertEquals(List.of("AndroidBridge.OnPayCallback()", "AndroidBridge.OnPayCallback(gems_50)"), logged("Unity", "AndroidBridge.OnPay"));
        assertEquals(List.of(), unconsumed());
    }
}
