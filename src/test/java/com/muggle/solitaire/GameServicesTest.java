/*
 * Covers Play Games sign-in and the leaderboard through GpPayment's static calls. Because of the
 * name order, a checks the signed-out path, b signs in, and c relies on that account.
 */
package com.muggle.solitaire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.unity3d.player.GpPayment;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

// in name order: the signed-in account lasts as long as the process
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameServicesTest extends GameTestBase {
    /**
     * JUnit builds a new instance for each test, so every test gets a new game activity whose
     * onCreate may start sign-in.
     */
    private final ShadowActivity game = shadowOf(startGame().get());

    @Test
    public void a_leaderboardBeforeSignInAsksToSignIn() {
        // Discards the sign-in intent from onCreated, so the next intent checked comes from
        // showLeaderboard.
        game.getNextStartedActivity();
        GpPayment.submitScore(100);
        GpPayment.showLeaderboard();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, game.getNextStartedActivity().getAction());
        // No Leaderboards line appears, so the score submitted while signed out went nowhere.
        assertEquals(List.of(), logged("Leaderboards", ""));
    }

    @Test
    public void b_signInResultReachesCrashlytics() {
        final Intent signIn = new Intent(GoogleSignIn.ACTION_SIGN_IN);
        game.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        // A cancelled sign-in adds nothing to the single Crashlytics line that was already logged.
        assertEquals(1, logged("FirebaseCrashlytics", "").size());
        game.receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("id", "g-42").putExtra("displayName", "Ann").putExtra("email", "ann@example.com"));
        assertEquals(List.of("setUserId: g-42", "setCustomKey: Id=g-42", "setCustomKey: DisplayName=Ann",
                "setCustomKey: Email=ann@example.com"), logged("FirebaseCrashlytics", "").subList(1, 5));
    }

    @Test
    public void c_signedInScoresKeepTheBestAndLeaderboardOpens() {
        GpPayment.submitScore(500);
        GpPayment.submitScore(300);
        // Entry 1 is the second submit, and the best stays 500 after the lower 300.
        assertEquals("submitScore: leaderboard_id score= 300 best= 500", logged("Leaderboards", "").get(1));
        GpPayment.showLeaderboard();
        // Needed because the leaderboard intent starts from a success listener.
        idle();
        final Intent screen = game.getNextStartedActivity();
        assertEquals(Games.ACTION_VIEW_LEADERBOARD, screen.getAction());
        assertEquals("leaderboard_id", screen.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }
}
