/*
 * Bridges the game's payment and leaderboard calls to the Google billing and game-services
 * managers. Billing is always forwarded to GooglePayManager, while every GameServicesManager call
 * runs only while isUserV1 is true. initInfo and onCreated must run before StartPay, since the
 * purchase needs both the Application and the Activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.billing.gms.GameServicesManager;
import com.billing.gms.GooglePayManager;

public class GpPayment {
    private static String TAG = "GpPayment";
    private static GpPayment gpPayment = new GpPayment();

    public static GpPayment getInstance() {
        return gpPayment;
    }

    /**
     * Public and mutable; turning it off skips game-services setup, activity results, leaderboards
     * and score submission.
     */
    public static boolean isUserV1 = true;

    public void initInfo(Application application) {
        GooglePayManager.getInstance().init(application);
        if (isUserV1) {
            GameServicesManager.getInstance().init(application);
        }
    }

    public void onCreated(Activity activity) {
        GooglePayManager.getInstance().onCreated(activity);
        if (isUserV1) {
            GameServicesManager.getInstance().onCreated(activity);
        }
    }

    public void onActivityResult(int resultCode, Intent data) {
        if (isUserV1) {
            GameServicesManager.getInstance().onActivityResult(resultCode, data);
        }
    }

    public static void StartPay(String itemId) {
        Log.i(TAG, "StartPay: " + itemId);
        // The result comes back later as an OnPayCallback message, not as a return value.
        GooglePayManager.getInstance().checkSku(itemId);
    }

    public static void showLeaderboard() {
        Log.i(TAG, "showLeaderboard: ");
        if (isUserV1) {
            GameServicesManager.getInstance().showLeaderboard();
        }
    }

    public static void submitScore(long score) {
        Log.i(TAG, "submitScore: " + score);
        if (isUserV1) {
            GameServicesManager.getInstance().submitScore(score);
        }
    }
}
