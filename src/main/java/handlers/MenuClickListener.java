/*
 * Handles clicks on the map-selection screen and on the video-ads promo dialog, with target
 * holding whichever object was passed in and action choosing the branch. The VideoAdsPromo
 * constructor fixes action 5, which falls to the default branch and casts target back to
 * VideoAdsPromo. The map actions read activity.maps at activity.currentIndex to start a level,
 * step through the maps, open settings or show that map's leaderboard.
 */
package handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import free.games.flight.activity.GameplayActivity;
import free.games.flight.activity.SelectMapActivity;
import free.games.flight.activity.SettingsActivity;

import compat.SignedOutLeaderboard;
import leaderboard.GamesLeaderboard;
import leaderboard.Leaderboard;
import promo.VideoAdsPromo;
import services.AnalyticsManager;
import services.GoogleSignInManager;
import ui.GameDialog;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Actions 0 to 4 require a SelectMapActivity and every other action requires a VideoAdsPromo,
     * because each branch casts target to the type it expects.
     */
    public final Object target;

    public final int action;

    public MenuClickListener(final SelectMapActivity activity, final int action) {
        this.target = activity;

        this.action = action;
    }

    public MenuClickListener(final VideoAdsPromo callback) {
        this.target = callback;

        this.action = 5;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                SelectMapActivity activity = (SelectMapActivity) target;
                // The map's image resource entry name is used as the mapName value in analytics.
                String resourceEntryName = activity.getResources().getResourceEntryName(activity.maps.get(activity.currentIndex).imageResId);
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                Bundle bundle = new Bundle();
                bundle.putString("mapName", resourceEntryName);
                analytics.firebaseAnalytics.logEvent("level_start", bundle);
                Intent intent = new Intent(activity, GameplayActivity.class);
                // GameplayActivity receives the chosen map's layout resource id in the layout
                // extra.
                intent.putExtra("layout", activity.maps.get(activity.currentIndex).layoutResId);
                activity.startActivity(intent);
                break;
            }

            case 1: {
                SelectMapActivity activity = (SelectMapActivity) target;
                // Steps forward with wrap-around: with 4 maps, index 3 becomes 4, which equals
                // size, so it resets to 0.
                if (++activity.currentIndex == activity.maps.size()) {
                    activity.currentIndex = 0;
                }
                activity.showMap(activity.maps.get(activity.currentIndex));
                break;
            }

            case 2: {
                SelectMapActivity activity = (SelectMapActivity) target;
                // Steps backward with wrap-around: from index 0 it becomes -1 and jumps to size -
                // 1, the last map.
                if (--activity.currentIndex == -1) {
                    activity.currentIndex = activity.maps.size() - 1;
                }
                activity.showMap(activity.maps.get(activity.currentIndex));
                break;
            }

            case 3: {
                SelectMapActivity activity = (SelectMapActivity) target;
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            }

            case 4: {
                SelectMapActivity activity = (SelectMapActivity) target;
                Leaderboard leaderboard;
                // Either way the same Leaderboard calls follow, with the id derived from the
                // current map's layout id.
                if (GoogleSignInManager.isSignedIn(activity)) {
                    leaderboard = new GamesLeaderboard(activity);
                } else {
                    leaderboard = new SignedOutLeaderboard(12);
                }
                leaderboard.show(activity, activity, leaderboard.getLeaderboardId(activity.maps.get(activity.currentIndex).layoutResId));
                break;
            }

            default: {
                VideoAdsPromo callback = (VideoAdsPromo) target;
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                Bundle bundle = new Bundle();
                bundle.putBoolean("toPlayStore", false);
                analytics.firebaseAnalytics.logEvent("adsVideoFinished", bundle);
                GameDialog dialog = callback.dialog;
                // The null check makes a repeated click do nothing once the dialog has been
                // dismissed and cleared.
                if (dialog != null) {
                    dialog.alertDialog.dismiss();
                    callback.dialog = null;
                }
                break;
            }
        }
    }
}
