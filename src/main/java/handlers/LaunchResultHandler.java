/*
 * Consumer used by LaunchActivity. Kind 0 moves on to the map-selection screen and finishes the
 * launch activity, so Back does not return to it; any other kind shows a randomly chosen launch
 * message.
 */
package handlers;

import android.content.Intent;

import free.games.flight.activity.LaunchActivity;
import free.games.flight.activity.SelectMapActivity;

import game.GameMath;
import io.reactivex.functions.Consumer;

public final class LaunchResultHandler implements Consumer {
    public final int kind;
    public final LaunchActivity activity;

    public LaunchResultHandler(LaunchActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void accept(Object param) {
        switch (kind) {
            case 0: {
                activity.startActivity(new Intent(activity, SelectMapActivity.class));
                activity.finish();
                break;
            }

            // show a randomly picked launch message
            default: {
                // The string id is looked up by name at run time, so a draw of 3 gives
                // launch_message_3. getIdentifier returns 0 when no resource has that name.
                String name = "launch_message_" + GameMath.randomInt(10);
                int identifier = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
                activity.binding.textMessage.setText(identifier);
                break;
            }
        }
    }
}
