// Stand-in for Play Games' leaderboards: keeps each leaderboard's best score and gives its screen's Intent.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Best scores stay in memory and the larger always wins, unlike Play Games, which stores them
 * online and allows lower-is-better boards.
 */
public class Games {
    public static final String ACTION_VIEW_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    private static final Map<String, Long> bestScores = new HashMap<>();

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static class LeaderboardsClient {
        public void submitScore(String leaderboardId, long score) {
            final long best = bestScores.merge(leaderboardId, score, Math::max);
            Log.i("Leaderboards", "submitScore: " + leaderboardId + " score= " + score + " best= " + best);
        }

        public Task<Intent> getLeaderboardIntent(String leaderboardId) {
            return new Task<>(new Intent(ACTION_VIEW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId));
        }
    }
}
