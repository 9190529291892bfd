/*
 * Wraps Google Play Games sign-in and one leaderboard in a process-wide singleton. init keeps the
 * Application, which is used to look up the last signed-in account and the leaderboard id.
 * onCreated keeps the Activity, which is used to build clients and to start the sign-in and
 * leaderboard screens, and it starts sign-in when no account is cached. The sign-in outcome comes
 * back through onActivityResult, which passes a successful account to Firebase.authGoogle. The
 * other methods need both fields, so init must run first and onCreated before the rest.
 */
package com.billing.gms;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.Firebase;

public class GameServicesManager {
    private static final String LOG_TAG = "GameServices";
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 9004;

    private static GameServicesManager instance = new GameServicesManager();

    private Application application;
    private Activity activity;

    public static GameServicesManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
    }

    public void onCreated(Activity act) {
        activity = act;
        // Sign-in starts only when no account is cached, so a returning player skips the sign-in
        // screen.
        if (GoogleSignIn.getLastSignedInAccount(application) == null) {
            signIn();
        }
    }

    private void signIn() {
        Log.i(LOG_TAG, "signIn: ");
        final Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);
    }

    /**
     * No request code reaches this method, so success is judged only by the task parsed from data,
     * and resultCode is just logged.
     */
    public void onActivityResult(int resultCode, Intent data) {
        final Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        Log.i(LOG_TAG, "onActivityResult: resultCode= " + resultCode + " signedIn= " + task.isSuccessful());
        if (task.isSuccessful()) {
            Firebase.getInstance().authGoogle(task.getResult());
        }
    }

    public void showLeaderboard() {
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(application);
        // When signed out, the call starts sign-in and returns, and the leaderboard does not open
        // by itself afterwards.
        if (account == null) {
            signIn();
            return;
        }
        // Only a success listener is attached, so a failed intent request opens nothing.
        Games.getLeaderboardsClient(activity, account).getLeaderboardIntent(leaderboardId())
                .addOnSuccessListener(intent -> activity.startActivityForResult(intent, RC_LEADERBOARD));
    }

    public void submitScore(long score) {
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(application);
        Log.i(LOG_TAG, "submitScore: " + score + " signedIn= " + (account != null));
        // A score submitted while signed out is dropped, not kept for later.
        if (account != null) {
            Games.getLeaderboardsClient(activity, account).submitScore(leaderboardId(), score);
        }
    }

    private String leaderboardId() {
        return application.getString(R.string.leaderboard_id);
    }
}
