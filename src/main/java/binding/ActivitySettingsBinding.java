/*
 * Inflates the settings layout and resolves its five buttons once, at construction.
 * SettingsActivity puts them in an array in this field order, which makes them actions 0 to 4 for
 * SettingsClickListener.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import free.games.flight.R;

/**
 * Views of R.layout.activity_settings.
 */
public final class ActivitySettingsBinding {
    public final View root;
    public final Button buttonBack;
    public final Button buttonExit;
    public final Button buttonBackgroundMusic;
    public final Button buttonGameplayMusic;
    public final Button buttonSignOut;

    /**
     * findViewById returns null for an id the layout lacks, so a renamed id surfaces later as a
     * null field, not here.
     */
    public ActivitySettingsBinding(View root) {
        this.root = root;
        this.buttonBack = root.findViewById(R.id.button_back);
        this.buttonExit = root.findViewById(R.id.button_exit);
        this.buttonBackgroundMusic = root.findViewById(R.id.button_background_music);
        this.buttonGameplayMusic = root.findViewById(R.id.button_gameplay_music);
        this.buttonSignOut = root.findViewById(R.id.button_sign_out);
    }

    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached; SettingsActivity sets root as its content
        // view.
        return new ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null, false));
    }
}
