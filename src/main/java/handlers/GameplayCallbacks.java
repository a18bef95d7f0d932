/*
 * Acts as the Rx callbacks for GameplayActivity, with kind choosing the role. Kind 0 handles each
 * new GameMap from the game stream, kind 2 handles an earned video-ad reward, and any other kind
 * shows the error dialog. run() is the completion action and only logs. The GameMap is stored on
 * the activity before the UI tasks are posted, because those tasks read activity.gameState.
 */
package handlers;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import free.games.flight.R;
import free.games.flight.activity.GameplayActivity;

import game.GameMap;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import ui.GameDialog;

public final class GameplayCallbacks implements Consumer, Action {
    public final int kind;
    public final GameplayActivity activity;

    public GameplayCallbacks(GameplayActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public void accept(Object param) {
        switch (kind) {
            case 0: {
                GameMap gameMap = (GameMap) param;
                Log.v("GameplayActivity", "onNext: " + gameMap);
                activity.gameState = gameMap;
                // This is posted with runOnUiThread because views may only be touched on the main
                // thread, and the task reads the gameState set just above.
                activity.runOnUiThread(new GameplayTask(activity, 0));
                // A crash queues a second task after the score update, and that task opens the
                // game-over dialog.
                if (activity.gameState.crashed) {
                    activity.runOnUiThread(new GameplayTask(activity, 1));
                }
                break;
            }

            // reward earned from the video ad
            case 2: {
                // Action 8 reaches GameplayClickListener's default branch, so the play button
                // clears the crashed planes and lets the game continue.
                GameplayClickListener listener = new GameplayClickListener(activity, 8);
                GameDialog dialog = new GameDialog(activity);
                dialog.binding.textTitle.setText(R.string.dialog_video_ads_success_title);
                dialog.binding.textMessage.setText(R.string.dialog_video_ads_success_message);
                dialog.binding.textMessage.setVisibility(View.VISIBLE);
                Button button = dialog.binding.buttonPositive;
                button.setVisibility(View.VISIBLE);
                button.setText(R.string.dialog_video_ads_success_button_play);
                button.setOnClickListener(listener);
                activity.showDialog(dialog);
                // The reward flag is recorded and the showing flag is cleared only after the
                // success dialog is queued.
                activity.setVideoRewarded(true);
                activity.videoAds.isShowing = false;
                break;
            }

            default: {
                activity.showErrorDialog();
                break;
            }
        }
    }

    @Override
    public void run() {
        Log.e("GameplayActivity", "activity: done" + activity.gameState);
    }
}
