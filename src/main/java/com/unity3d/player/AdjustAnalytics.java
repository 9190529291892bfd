/*
 * Sends game analytics events through the Adjust SDK. The static, capitalized methods are the
 * entry points: each builds an AdjustEvent from a token and optional callback parameters and
 * tracks it. initInfo configures the SDK that these calls report through, using the app token from
 * resources.
 */
package com.unity3d.player;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.muggle.solitaire.base.BaseApp;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustAnalytics {
    private final static String TAG = "AdjustAnalytics";
    private static AdjustAnalytics adjustAnalytics = new AdjustAnalytics();

    public static AdjustAnalytics getInstance() {
        return adjustAnalytics;
    }

    public static void SendEvent(String str) {
        Log.i(TAG, "SendEvent: " + str);
        // An empty or null token is dropped here, so no event is tracked.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        final AdjustEvent event = new AdjustEvent(str);
        Adjust.trackEvent(event);
    }

    public static void SendEventWithParameter(String eventName, String key, String value) {
        Log.i(TAG, "SendEventWithParameter: eventName= " + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        final AdjustEvent event = new AdjustEvent(eventName);
        event.addCallbackParameter(key, value);
        Adjust.trackEvent(event);
    }

    public static void BuyEvent(double revenue, String eventName, String orderId) {
        Log.i(TAG, "BuyEvent: eventName= " + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        final AdjustEvent event = new AdjustEvent(eventName);
        // The revenue amount is always recorded in USD, and the order id is attached unchanged.
        event.setRevenue(revenue, "USD");
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }

    /**
     * Unlike the other senders, this one does not check eventName for emptiness.
     */
    public static void SendEventJson(String eventName, String json) {
        Log.i(TAG, "SendEventJson: eventName= " + eventName + " json= " + json);
        final AdjustEvent event = new AdjustEvent(eventName);

        if (!TextUtils.isEmpty(json)) {
            try {
                final JSONObject jsonObject = new JSONObject(json);
                final Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = jsonObject.get(key);
                    // Only top-level String values become callback parameters. For example,
                    // {"level":"3","score":5} adds level=3 and skips score. If the JSON is
                    // malformed, the parse fails, the stack trace is printed and the event is
                    // still tracked with no parameters.
                    getInstance().addKey(event, key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Adjust.trackEvent(event);
    }

    private void addKey(AdjustEvent event, String key, Object o) {
        Log.i(TAG, "addKey: key= " + key + " o= " + o);
        if (o instanceof String) {
            event.addCallbackParameter(key, (String) o);
        }
    }

    /**
     * Uses the production environment and suppresses SDK logging. The success and failure
     * listeners only write tracking results to logcat.
     */
    public void initInfo(Application app) {
        Log.d(TAG, "=========InitInfo===========");

        String appToken = BaseApp.instance.getString(com.muggle.adjust.R.string.adjust_apptoken);
        final AdjustConfig config = new AdjustConfig(app,appToken , AdjustConfig.ENVIRONMENT_PRODUCTION );
        config.setLogLevel(LogLevel.SUPRESS);
        config.setOnEventTrackingSucceededListener(eventSuccess -> Log.i(TAG, "onFinishedEventTrackingSucceeded: " + eventSuccess.toString()));
        config.setOnEventTrackingFailedListener(  eventFailure -> Log.i(TAG,"setOnEventTrackingFailedListener: " + eventFailure.toString()));

        Adjust.onCreate(config);
    }

}
