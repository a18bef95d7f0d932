/*
 * A timer task that sets the game view's running flag back to true when it fires.
 */
package game.view;

import java.util.TimerTask;

public class ResumeTimerTask extends TimerTask {
    public final GameMapView view;

    public ResumeTimerTask(GameMapView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.running = true;
    }
}
