/*
 * Sends analytics events to Firebase Analytics and attaches custom keys and a user id to
 * Crashlytics reports. The static event methods build a Bundle and log it through getFireBase,
 * which returns the instance cached by initInfo, or looks one up on each call before that. addKey
 * writes Crashlytics keys and is used by initInfo, authGoogle and AddCrashValue.
 */
package com.unity3d.player;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.muggle.solitaire.base.BaseApp;
import com.muggle.solitaire.manager.UserManager;
import com.muggle.solitaire.util.JsonUtil;

public class Firebase {
    private static String TAG = "Firebase";
    private static FirebaseAnalytics firebaseAnalytics;
    private static Firebase firebase = new Firebase();

    public static Firebase getInstance() {
        return firebase;
    }

    public static void SendEvent(String eventName) {
        Log.i(TAG, "SendEvent: " + eventName);
        final Bundle bundle = new Bundle();
        getFireBase(BaseApp.instance).logEvent(eventName, bundle);
    }

    public static void SendEventWithParameter(String eventName, String key, String value) {
        Log.i(TAG, "SendEventWithParameter: eventName= " + eventName + " key= "+  key + " value= " + value);
        final Bundle bundle = new Bundle();
        bundle.putString(key, value);
        getFireBase(BaseApp.instance).logEvent(eventName,bundle);
    }

    /**
     * Logs the "purchase" event with value and currency parameters, and the currency is always
     * USD.
     */
    public static void BuyEvent(double value) {
        Log.i(TAG, "BuyEvent: " + value);
        final Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", "USD");

        getFireBase(BaseApp.instance).logEvent("purchase", bundle);
    }

    public static void SendEventJson(String eventName, String json) {
        Log.i(TAG, "SendEventJson: " + eventName + " json= " + json);
        final Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(json)) {
            // The JSON is converted by JsonUtil.jsonToBundle. An empty or null string logs the
            // event with an empty Bundle.
            JsonUtil.jsonToBundle(json,bundle);
        }
        getFireBase(BaseApp.instance).logEvent(eventName, bundle);
    }

    /**
     * The result is cached only by initInfo. Before initInfo runs, each call fetches the instance
     * again and stores nothing, and a null application falls back to BaseApp.instance.
     */
    private static FirebaseAnalytics getFireBase(Application application){
        if (firebaseAnalytics != null){
            return firebaseAnalytics;
        }
        if (application == null) {
            application = BaseApp.instance;
        }

        return FirebaseAnalytics.getInstance(application);
    }

    public static void AddCrashValue(String key, String value) {
        Log.i(TAG, "AddCrashValue: key= " + key + " value= " + value);
        getInstance().addKey(key, value);
    }

    public void initInfo(Application application) {
        Log.i(TAG, "initInfo: ");
        firebaseAnalytics = getFireBase(application);
        // Tags crash reports with the current user's id from UserManager; this needs a user to be
        // present when initInfo runs.
        addKey("userId", UserManager.getInstance().getUser().getUserId());
    }

    public void authGoogle(GoogleSignInAccount account) {
        Log.i(TAG, "authGoogle: ");
        if (account == null) {
            return;
        }

        // Sets the Crashlytics user id and keys for the account's id, display name and email. A
        // null account is ignored, and any null field is skipped by addKey.
        FirebaseCrashlytics.getInstance().setUserId(account.getId());
        addKey("Id", account.getId());
        addKey("DisplayName",account.getDisplayName());
        addKey("Email", account.getEmail());
    }

    private static void logAuthResult(Task<?> task) {
        final boolean successful = task.isSuccessful();
        Log.i(TAG, "authGoogle: " + successful);
        if (successful) {
            FirebaseAuth.getInstance().getCurrentUser();
        }
    }

    /**
     * Only String, Boolean, Integer, Float and Long values are written. Null, Double and any other
     * type are silently ignored.
     */
    public void addKey(String key, Object obj) {
        Log.i(TAG, "addKey: key= " + key + " value= " + obj);
        if (obj instanceof String) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (String) obj);
        } else if (obj instanceof Boolean) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Integer) obj);
        } else if (obj instanceof Float) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Float) obj);
        } else if (obj instanceof Long) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, (Long) obj);
        }
    }
}
