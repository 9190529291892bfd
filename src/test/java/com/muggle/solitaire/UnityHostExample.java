/*
 * Runs one session end to end and prints its trace instead of asserting. After a successful
 * sign-in result it makes one call of each bridge kind and drains the looper so the posted
 * callbacks finish. Then it prints every log line and each intent the activity started.
 */
package com.muggle.solitaire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.unity3d.player.AdjustAnalytics;
import com.unity3d.player.AppOpenAD;
import com.unity3d.player.Firebase;
import com.unity3d.player.GpPayment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The start: Android starts BaseApp and MainActivity, the player signs in, then the game's scripts call the bridge. */
public class UnityHostExample extends GameTestBase {
    @Test
    public void play() {
        final ShadowActivity game = shadowOf(startGame().get());
        game.receiveResult(new Intent(GoogleSignIn.ACTION_SIGN_IN), Activity.RESULT_OK,
                new Intent().putExtra("id", "p-1").putExtra("displayName", "Player").putExtra("email", "p@example.com"));
        Firebase.SendEvent("level_start");
        AdjustAnalytics.SendEvent("abc123");
        GpPayment.StartPay("coins_100");
        GpPayment.submitScore(1200);
        GpPayment.showLeaderboard();
        AppOpenAD.showAdIfReady();
        // Without this, the purchase and leaderboard callbacks queued on the main looper would not
        // run before printing.
        idle();
        ShadowLog.getLogs().forEach(log -> System.out.println(log.tag + ": " + log.msg));
        // getNextStartedActivity removes each intent it returns, so the loop ends at null once all
        // of them are printed.
        for (Intent started; (started = game.getNextStartedActivity()) != null; ) {
            System.out.println("MainActivity started: " + started);
        }
    }
}
