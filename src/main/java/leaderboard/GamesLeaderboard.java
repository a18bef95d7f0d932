/*
 * Opens the Play Games leaderboard screen for a board chosen by string resource id.
 */
package leaderboard;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

/**
 * The Play Games board, for a signed-in player.
 */
public final class GamesLeaderboard implements Leaderboard {
    public final LeaderboardsClient leaderboardsClient;

    public GamesLeaderboard(Activity activity) {
        // The account is read once, here, so this instance does not see a later sign-in.
        this.leaderboardsClient = Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity));
    }

    @Override
    public void show(Context context, Activity activity, int leaderboardId) {
        // leaderboardId names a string resource that holds the board id; the screen opens only on
        // success, and a failure is not reported.
        leaderboardsClient.getLeaderboardIntent(context.getString(leaderboardId)).addOnSuccessListener(activity::startActivity);
    }
}
