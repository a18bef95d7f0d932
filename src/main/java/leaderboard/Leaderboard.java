package leaderboard;

import android.app.Activity;
import android.content.Context;

import free.games.flight.R;

public interface Leaderboard {
    void show(Context context, Activity activity, int leaderboardId);

    // One board per map: gives the string resource of the board id for a map's gameplay layout.
    default int getLeaderboardId(int layoutResId) {
        if (layoutResId == R.layout.activity_gameplay_desert) {
            return R.string.leaderboard_desert;
        }
        if (layoutResId == R.layout.activity_gameplay_aircraft_carrier) {
            return R.string.leaderboard_aircraft_carrier;
        }
        return R.string.leaderboard_grass;
    }
}
