// Stand-in for Google Play Billing's BillingFlowParams (its own builder).
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;

    /**
     * The library returns a separate Builder; here the params are their own builder.
     */
    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }
}
