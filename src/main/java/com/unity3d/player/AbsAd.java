/*
 * Base class for ad wrappers that receives AppLovin MAX revenue callbacks and reports each paid
 * impression to Firebase Analytics as an ad_impression event with the revenue, the ad unit id and
 * the network name. logAd only writes the same details to the log.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.muggle.solitaire.base.BaseApp;

public abstract class AbsAd implements MaxAdRevenueListener {
    private static final String TAG = "AbsAd";

    protected void logAd(MaxAd maxAd) {
        Log.i(TAG, "logAd: unit= " + maxAd.getAdUnitId() + " network= " + maxAd.getNetworkName()
                + " revenue= " + maxAd.getRevenue());
    }

    @Override
    public void onAdRevenuePaid(MaxAd maxAd) {
        final Bundle bundle = new Bundle();
        bundle.putDouble("value", maxAd.getRevenue());
        // The currency is fixed to USD for every ad.
        bundle.putString("currency", "USD");
        bundle.putString("ad_unit_name", maxAd.getAdUnitId());
        bundle.putString("ad_source", maxAd.getNetworkName());
        // Needs BaseApp.instance to be set.
        FirebaseAnalytics.getInstance(BaseApp.instance).logEvent("ad_impression", bundle);
    }
}
