/*
 * Inflates the game dialog layout and keeps its title, message and three buttons as fields.
 * GameplayActivity fills these differently for each dialog it builds.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import free.games.flight.R;

/** The views of R.layout.dialog_game. */
public final class DialogGameBinding {
    public final View root;
    public final TextView textTitle, textMessage;
    public final Button buttonPositive, buttonRestart, buttonExit;

    public DialogGameBinding(LayoutInflater inflater) {
        // No parent view is given, so the layout's root layout parameters are not applied here.
        root = inflater.inflate(R.layout.dialog_game, null);
        textTitle = root.findViewById(R.id.text_title);
        textMessage = root.findViewById(R.id.text_message);
        buttonPositive = root.findViewById(R.id.button_positive);
        buttonRestart = root.findViewById(R.id.button_restart);
        buttonExit = root.findViewById(R.id.button_exit);
    }
}
