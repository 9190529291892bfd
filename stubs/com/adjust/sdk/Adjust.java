// Stand-in for the Adjust SDK: keeps the config, logs each tracked event and reports it tracked.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate: appToken= " + config.appToken);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent: " + event);
        if (config != null && config.successListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> config.successListener.accept(event));
        }
    }
}
