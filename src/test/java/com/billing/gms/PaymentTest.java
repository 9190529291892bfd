package com.billing.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.muggle.solitaire.GameTestBase;
import com.muggle.solitaire.base.BaseApp;
import com.unity3d.player.GpPayment;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class PaymentTest extends GameTestBase {
    @Before
    public void startTheGame() {
        startGame();
    }

    private static List<Purchase> unconsumed() {
        final List<Purchase> left = new ArrayList<>();
        GooglePayManager.getInstance().billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> left.addAll(purchases));
        idle();
        return left;
    }

    @Test
    public void paidProductIsConsumedReportedAndSent() {
        BillingClient.setPaying(true);
        GpPayment.StartPay("coins_100");
        idle();
        assertEquals(List.of("coins_100"), unityGot("OnPayCallback"));
        final List<String> reports = logged("FirebaseAnalytics", "logEvent: iap_purchase");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0), reports.get(0).matches(".*purchase_token=[-0-9a-f]{36}.*") && reports.get(0).contains("sku=coins_100"));
        assertEquals(List.of(), unconsumed());
    }

    @Test
    public void unpaidOrEmptyProductAnswersEmpty() {
        BillingClient.setPaying(false);
        GpPayment.StartPay("coins_100");
        idle();
        GpPayment.StartPay("");
        idle();
        assertEquals(List.of("", ""), unityGot("OnPayCallback"));
        assertEquals(List.of(), logged("FirebaseAnalytics", "logEvent: iap_purchase"));
    }

    @Test
    public void reconnectConsumesOwnedPurchase() {
        BillingClient.setPaying(false);
        GpPayment.StartPay("coins_100");
        idle();
        // bought in an earlier run that ended before the purchase was consumed
        BillingClient.setPaying(true);
        BillingClient.newBuilder(BaseApp.instance).setListener((result, purchases) -> { }).build()
                .launchBillingFlow(null, BillingFlowParams.newBuilder().setSkuDetails(new SkuDetails("gems_50")).build());
        GooglePayManager.getInstance().billingClient.dropConnection();
        idle();
        assertEquals(List.of("", "gems_50"), unityGot("OnPayCallback"));
        assertEquals(List.of(), unconsumed());
    }
}
