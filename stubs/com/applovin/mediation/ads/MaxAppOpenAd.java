// Stand-in for AppLovin MAX's app-open ad: loads later, shows, pays and hides; once destroyed, nothing.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Loading always succeeds on the next main-thread turn with a fixed house ad, and showing fires
 * display, revenue and hide at once, unlike AppLovin MAX's real network loads.
 */
public class MaxAppOpenAd {
    private static final String TAG = "MaxAppOpenAd";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private boolean loading;
    private boolean destroyed;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        if (destroyed || loading || loadedAd != null) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            if (!destroyed) {
                loadedAd = new MaxAd(adUnitId, "house", 0.002);
                Log.i(TAG, "loaded: " + adUnitId);
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd(String placement) {
        final MaxAd ad = loadedAd;
        loadedAd = null;
        Log.i(TAG, "showAd: " + placement);
        handler.post(() -> {
            listener.onAdDisplayed(ad);
            revenueListener.onAdRevenuePaid(ad);
            listener.onAdHidden(ad);
        });
    }

    public void destroy() {
        Log.i(TAG, "destroy: " + adUnitId);
        destroyed = true;
        loadedAd = null;
    }
}
