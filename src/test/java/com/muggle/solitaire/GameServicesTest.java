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
    private static final Intent SIGN_IN = new Intent(GoogleSignIn.ACTION_SIGN_IN);

    @Test
    public void a_leaderboardBeforeSignInAsksToSignIn() {
        final ShadowActivity game = shadowOf(startGame().get());
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, game.getNextStartedActivity().getAction());
        GpPayment.submitScore(100);
        GpPayment.showLeaderboard();
        idle();
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, game.getNextStartedActivity().getAction());
        assertEquals(List.of(), logged("Leaderboards", ""));
    }

    @Test
    public void b_signInResultReachesCrashlytics() {
        final ShadowActivity game = shadowOf(startGame().get());
        game.receiveResult(SIGN_IN, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(), logged("FirebaseCrashlytics", "setUserId"));
        game.receiveResult(SIGN_IN, Activity.RESULT_OK, new Intent()
                .putExtra("id", "g-42").putExtra("displayName", "Ann").putExtra("email", "ann@example.com"));
        assertEquals(List.of("setUserId: g-42"), logged("FirebaseCrashlytics", "setUserId"));
        assertEquals(List.of("setCustomKey: Id=g-42", "setCustomKey: DisplayName=Ann", "setCustomKey: Email=ann@example.com"),
                logged("FirebaseCrashlytics", "setCustomKey: ").subList(1, 4));
    }

    @Test
    public void c_signedInScoresKeepTheBestAndLeaderboardOpens() {
        final ShadowActivity game = shadowOf(startGame().get());
        GpPayment.submitScore(500);
        GpPayment.submitScore(300);
        assertEquals("submitScore: leaderboard_id score= 300 best= 500", logged("Leaderboards", "").get(1));
        GpPayment.showLeaderboard();
        idle();
        final Intent screen = game.getNextStartedActivity();
        assertEquals(Games.ACTION_VIEW_LEADERBOARD, screen.getAction());
        assertEquals("leaderboard_id", screen.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
    }
}
