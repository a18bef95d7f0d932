package compat;

import android.app.Activity;
import android.content.Context;

import leaderboard.Leaderboard;
import services.GoogleSignInManager;

/**
 * For a signed-out player: asks to sign in (for a result with requestCode) instead of opening the board.
 */
public final class SignedOutLeaderboard implements Leaderboard {
    public final int requestCode;

    public SignedOutLeaderboard(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void show(Context context, Activity activity, int leaderboardId) {
        activity.startActivityForResult(GoogleSignInManager.instance.googleSignInClient.getSignInIntent(), requestCode);
    }
}
