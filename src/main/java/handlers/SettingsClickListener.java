/*
 * Handles the settings-screen buttons, chosen by action: close the screen, finish the whole task,
 * toggle background or gameplay music, or sign out. Both toggles flip the flag on the activity,
 * save it to shared preferences with apply(), and redraw the button from the flag. Sign-out starts
 * the Google sign-out without waiting for it and then returns to LaunchActivity.
 */
package handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import free.games.flight.activity.LaunchActivity;
import free.games.flight.activity.SettingsActivity;

import services.GoogleSignInManager;
import tasks.CompletionListeners;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(final SettingsActivity activity, final int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                Log.d("SettingsActivity", "clickButtonStart() called");
                activity.finish();
                break;
            }

            case 1: {
                Log.d("SettingsActivity", "clickButtonExit() called");
                activity.finishAffinity();
                break;
            }

            case 2: {
                Log.d("SettingsActivity", "clickButtonBackgroundMusic() called");
                // The background toggle starts or stops the music right away as well as saving the
                // flag, while the gameplay toggle below only saves its flag.
                if (activity.backgroundMusicDisabled) {
                    activity.startBackgroundMusic();
                    activity.backgroundMusicDisabled = false;
                } else {
                    activity.backgroundMusicDisabled = true;
                    activity.stopBackgroundMusic(true);
                }
                SharedPreferences.Editor editor = activity.preferences.sharedPreferences.edit();
                editor.putBoolean("PREF_KEY_BACKGROUND_MUSIC_DISABLED", activity.backgroundMusicDisabled);
                // apply() writes in the background and reports no failure, and the in-memory flag
                // has already changed.
                editor.apply();
                activity.updateToggleButton(activity.binding.buttonBackgroundMusic, activity.backgroundMusicDisabled);
                break;
            }

            case 3: {
                Log.d("SettingsActivity", "clickButtonGameplayMusic() called");
                // The assignment flips the field and keeps the new value in disabled for the saved
                // preference.
                boolean disabled = activity.gameplayMusicDisabled = !activity.gameplayMusicDisabled;
                SharedPreferences.Editor editor = activity.preferences.sharedPreferences.edit();
                editor.putBoolean("PREF_KEY_GAMEPLAY_MUSIC_DISABLED", disabled);
                editor.apply();
                activity.updateToggleButton(activity.binding.buttonGameplayMusic, activity.gameplayMusicDisabled);
                break;
            }

            // sign out and return to the launch screen
            default: {
                if (GoogleSignInManager.isSignedIn(activity)) {
                    GoogleSignInManager signInManager = GoogleSignInManager.instance;
                    // If the signed-in check passes while the static instance is null, the code
                    // throws IllegalStateException instead of signing out.
                    if (signInManager == null) {
                        throw new IllegalStateException("googleSignInClient is null");
                    }
                    // Sign-out runs asynchronously, and the launch screen opens without waiting
                    // for CompletionListeners.SIGN_OUT.
                    signInManager.googleSignInClient.signOut().addOnCompleteListener(CompletionListeners.SIGN_OUT);
                }
                Intent intent = new Intent(activity.getApplicationContext(), LaunchActivity.class);
                // CLEAR_TOP together with finishAffinity below closes the settings screen and the
                // screens under it, so Back from the launch screen does not lead back to them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finishAffinity();
                break;
            }
        }
    }
}
