/*
 * Application subclass that publishes itself in a static field and, at process start, sets up
 * Adjust, Firebase and billing in that order. sendUnityMessage forwards a method name and message
 * to the Unity object, turning a null message into an empty string.
 */
package com.muggle.solitaire.base;

import android.app.Application;

import com.unity3d.player.AdjustAnalytics;
import com.unity3d.player.Firebase;
import com.unity3d.player.GpPayment;
import com.unity3d.player.UnityPlayer;

public class BaseApp extends Application {
    // the game object in the Unity scene that receives the callbacks
    private static final String UNITY_OBJECT = "AndroidBridge";

    public static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the three inits so that they, and anything else reading BaseApp.instance,
        // find it.
        instance = this;
        AdjustAnalytics.getInstance().initInfo(this);
        Firebase.getInstance().initInfo(this);
        GpPayment.getInstance().initInfo(this);
    }

    public static void sendUnityMessage(String method, String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, msg == null ? "" : msg);
    }
}
