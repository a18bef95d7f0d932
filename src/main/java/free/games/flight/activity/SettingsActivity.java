/*
 * Reads the two music-disabled flags, shows each on its toggle button and binds the five buttons
 * to SettingsClickListener by array index. It also binds the music service so that background
 * music can be started or paused from this screen, and it resumes and pauses the connection with
 * the activity.
 */
package free.games.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import free.games.flight.R;
import free.games.flight.service.MediaPlayerConnection;
import free.games.flight.service.MediaPlayerService;

import binding.ActivitySettingsBinding;
import handlers.SettingsClickListener;
import prefs.Preferences;

/**
 * Back, Exit, background music, gameplay music and Sign out (SettingsClickListener actions 0 to 4).
 */
public class SettingsActivity extends AppCompatActivity {
    public ActivitySettingsBinding binding;
    public Preferences preferences;
    public boolean backgroundMusicDisabled;
    public boolean gameplayMusicDisabled;
    public final MediaPlayerConnection connection = new MediaPlayerConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        preferences = new Preferences(this);
        // Both flags default to false, so music is on until the player turns it off;
        // GameplayActivity reads the gameplay key.
        backgroundMusicDisabled = preferences.sharedPreferences.getBoolean("PREF_KEY_BACKGROUND_MUSIC_DISABLED", false);
        gameplayMusicDisabled = preferences.sharedPreferences.getBoolean("PREF_KEY_GAMEPLAY_MUSIC_DISABLED", false);
        updateToggleButton(binding.buttonBackgroundMusic, backgroundMusicDisabled);
        updateToggleButton(binding.buttonGameplayMusic, gameplayMusicDisabled);
        // Array order sets the actions: back 0, exit 1, background music 2, gameplay music 3, sign
        // out 4.
        Button[] buttons = {binding.buttonBack, binding.buttonExit, binding.buttonBackgroundMusic,
                binding.buttonGameplayMusic, binding.buttonSignOut};
        for (int action = 0; action < buttons.length; action++) {
            buttons[action].setOnClickListener(new SettingsClickListener(this, action));
        }
        // Paired with the unbindService call in onDestroy.
        bindService(new Intent(this, MediaPlayerService.class), connection, BIND_AUTO_CREATE);
    }

    public void startBackgroundMusic() {
        connection.service.addActivityAndStart("SettingsActivity");
    }

    /**
     * force is passed straight through to the service's pauseMediaPlayer.
     */
    public void stopBackgroundMusic(boolean force) {
        connection.service.pauseMediaPlayer(force);
    }

    // The button's content description names it; its text adds on or off, its text colour shows it.
    public void updateToggleButton(Button button, boolean disabled) {
        // toggle_on and toggle_off are format strings that take the content description. For
        // example, a disabled background music button gets toggle_off filled with its description
        // and the menu_toggle_off colour.
        button.setText(getString(disabled ? R.string.toggle_off : R.string.toggle_on, button.getContentDescription()));
        button.setTextColor(ContextCompat.getColor(this, disabled ? R.color.menu_toggle_off : R.color.menu_toggle_on));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music resumes and pauses with visibility, as in SelectMapActivity.
        connection.resume();
    }

    @Override
    protected void onPause() {
        connection.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
