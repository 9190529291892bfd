// Stand-in for Google Sign-In: the account comes from the extras of the sign-in screen's result Intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * The account is read from the id, displayName and email extras and kept only in memory, unlike
 * Google Sign-In, which persists it.
 */
public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static GoogleSignInAccount lastAccount;

    public static class GoogleSignInClient {
        public Intent getSignInIntent() {
            return new Intent(ACTION_SIGN_IN);
        }
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            Log.i("GoogleSignIn", "sign-in failed or cancelled");
            return new Task<>(null);
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"),
                data.getStringExtra("displayName"), data.getStringExtra("email"));
        Log.i("GoogleSignIn", "signed in: " + lastAccount.getId());
        return new Task<>(lastAccount);
    }
}
