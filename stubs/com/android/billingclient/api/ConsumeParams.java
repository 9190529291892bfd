// Stand-in for Google Play Billing's ConsumeParams (its own builder).
package com.android.billingclient.api;

public class ConsumeParams {
    private String purchaseToken;

    /**
     * The library returns a separate Builder; this returns the params.
     */
    public static ConsumeParams newBuilder() {
        return new ConsumeParams();
    }

    public ConsumeParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    public ConsumeParams build() {
        return this;
    }

    String getPurchaseToken() {
        return purchaseToken;
    }
}
