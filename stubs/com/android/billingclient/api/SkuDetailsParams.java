// Stand-in for Google Play Billing's SkuDetailsParams (its own builder).
package com.android.billingclient.api;

import java.util.List;

/**
 * Acts as its own builder and drops the type, unlike Play Billing's separate Builder.
 */
public class SkuDetailsParams {
    private List<String> skusList;

    public static SkuDetailsParams newBuilder() {
        return new SkuDetailsParams();
    }

    public SkuDetailsParams setSkusList(List<String> skusList) {
        this.skusList = skusList;
        return this;
    }

    public SkuDetailsParams setType(String type) {
        return this;
    }

    public SkuDetailsParams build() {
        return this;
    }

    List<String> getSkusList() {
        return skusList;
    }
}
