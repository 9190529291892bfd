// Stand-in for Firebase Crashlytics: logs the user id and the custom keys it is given.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId: " + id);
    }

    public void setCustomKey(String key, Object value) {
        Log.i(TAG, "setCustomKey: " + key + "=" + value);
    }
}
