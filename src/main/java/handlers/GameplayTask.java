/*
 * Runnable that GameplayCallbacks posts to the UI thread. Action 0 shows the current score and any
 * other action opens the game-over dialog.
 */
package handlers;

import free.games.flight.activity.GameplayActivity;

public final class GameplayTask implements Runnable {
    public final int action;
    public final GameplayActivity activity;

    public GameplayTask(GameplayActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                // The score is read from gameState when the task runs, not when it is posted.
                activity.updateScore(activity.gameState.score);
                break;
            }

            default: {
                activity.showGameOverDialog();
                break;
            }
        }
    }
}
