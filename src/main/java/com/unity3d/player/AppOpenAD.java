/*
 * Loads and shows an AppLovin MAX app-open ad and reports its show and hide to the game through
 * BaseApp.sendUnityMessage. The isShowAD flag gates automatic display: while it is set, the next
 * loaded ad is shown, and each show clears it. onCreated registers for EventBus, so a
 * UnityActInitEvent can show an ad that is already loaded. The static methods let the game
 * request, suppress or destroy the ad. Ads are reloaded after being hidden or after a display
 * failure, so one is usually ready.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.muggle.solitaire.base.AppConfig;
import com.muggle.solitaire.base.BaseApp;
import com.muggle.solitaire.event.UnityActInitEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppOpenAD extends AbsAd {
    private static String TAG = "AppOpenAD";
    private static AppOpenAD instance = new AppOpenAD();

    private String unitID = BaseApp.instance.getString(com.muggle.solitaire.maxad.R.string.ad_id_open);
    private Context mContext;
    /**
     * Starts true only in non-debug builds, so debug builds show no ad automatically on load.
     */
    private boolean isShowAD = !AppConfig.IS_DEBUG;
    private MaxAppOpenAd appOpenAd;

    public static AppOpenAD getInstance() {
        return instance;
    }

    public void onCreated(Context context) {
        mContext = context;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.createOpenAD();
    }

    private void createOpenAD() {
        Log.i(TAG, "CreateOpenAD: ");
        if (appOpenAd == null) {
            appOpenAd = new MaxAppOpenAd(this.unitID, this.mContext);
            // This object, through AbsAd, receives the revenue callbacks.
            appOpenAd.setRevenueListener(this);
            appOpenAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {
                    Log.d(TAG, "=====onAdLoaded=========" + isShowAD);
                    logAd(maxAd);
                    // While the flag is set, the next load is started and the freshly loaded ad is
                    // shown. showReadyAd clears the flag, so later loads only keep an ad ready.
                    if (isShowAD) {
                        appOpenAd.loadAd();
                        showReadyAd();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    Log.d(TAG, "=====onAdDisplayed=========");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    Log.i(TAG, "onAdHidden: ");
                    // Tells the game the ad has closed, then preloads the next one.
                    BaseApp.sendUnityMessage("OnAppOpenHide", null);
                    appOpenAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    Log.d(TAG, "=====onAdClicked=========");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    Log.d(TAG, adUnitId + "=====onAdLoadFailed=========" + error);
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                    Log.i(TAG, "onAdDisplayFailed: " + error.getMessage());
                    appOpenAd.loadAd();
                }
            });

        }

        appOpenAd.loadAd();
    }

    public static void NotShowAppOpenAD() {
        Log.d(TAG, "=====NotShowAppOpenAD=========");
        // Only clears the auto-show flag. An ad that is already showing, or one shown by
        // onUnityActInit, is not affected.
        AppOpenAD.getInstance().isShowAD = false;
    }

    public void destroyAd() {
        Log.i(TAG, "destroyAd: ");
        // Clears the flag before destroying, so no pending load can show an ad. showAd later
        // rebuilds the ad with the context stored by onCreated.
        isShowAD = false;
        if (appOpenAd != null) {
            appOpenAd.destroy();
            appOpenAd = null;
        }
    }

    public static void DestroyAd() {
        AppOpenAD.getInstance().destroyAd();
    }


    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean showReadyAd() {
        Log.i(TAG, "showReadyAd: ");
        // Does not consult isShowAD: whenever an ad is ready it is shown, the flag is cleared and
        // the game is told that the ad opened.
        boolean isReady = appOpenAd.isReady();
        if (isReady) {
            appOpenAd.showAd(unitID);
            isShowAD = false;
            BaseApp.sendUnityMessage("OnAppOpenShow", null);
        }
        return isReady;
    }


    private void showAd() {
        Log.i(TAG, "showAd: ");
        // Sets the flag so that, if no ad is ready yet, onAdLoaded shows the ad once the load
        // finishes.
        isShowAD = true;
        if (appOpenAd == null) {
            this.createOpenAD();
        }
        boolean isReady = showReadyAd();
        if (!isReady) {
            appOpenAd.loadAd();
        }
    }

    public static void showAdIfReady() {
        Log.i(TAG, "showAdIfReady: ");
        AppOpenAD.getInstance().showAd();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnityActInit(UnityActInitEvent unityActInitEvent) {
        Log.i(TAG, "onUnityActInit: ");
        // Tries to show a loaded ad once the Unity activity reports that it is initialized;
        // otherwise it starts a load, which is shown on completion only if isShowAD is still set.
        if (unityActInitEvent.isInitialized()) {
            final boolean isReady = showReadyAd();
            if (!isReady) {
                appOpenAd.loadAd();
            }
        }
    }

}
