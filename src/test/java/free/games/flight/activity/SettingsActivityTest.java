/*
 * Robolectric tests of SettingsActivity against a live MediaPlayerService. The two music toggles
 * are saved in shared preferences, shown as button text and colour, and read back by a fresh
 * activity. Turning them off pauses playback and turning one back on restarts it. The back, exit
 * and sign-out buttons each finish the activity, and only sign-out relaunches LaunchActivity. The
 * service is bound before each test so that the activity's bindService reaches it.
 */
package free.games.flight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import free.games.flight.R;
import free.games.flight.service.MediaPlayerService;
import free.games.flight.service.MediaPlayerServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import services.GoogleSignInManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a freshly started service whose
     * binder is registered for the activity's bind.
     */
    final MediaPlayerService music = MediaPlayerServiceTest.bind();

    /**
     * Checks one state everywhere it shows. A missing preference counts as enabled (false), and
     * the text says off when disabled. The colour is checked for the background button only.
     */
    void assertShown(SettingsActivity activity, boolean background, boolean gameplay) {
        SharedPreferences prefs = activity.preferences.sharedPreferences;
        assertEquals(background, prefs.getBoolean("PREF_KEY_BACKGROUND_MUSIC_DISABLED", false));
        assertEquals(gameplay, prefs.getBoolean("PREF_KEY_GAMEPLAY_MUSIC_DISABLED", false));
        assertEquals(background ? "Background music: off" : "Background music: on",
                activity.binding.buttonBackgroundMusic.getText().toString());
        assertEquals(gameplay ? "Gameplay music: off" : "Gameplay music: on",
                activity.binding.buttonGameplayMusic.getText().toString());
        assertEquals(ContextCompat.getColor(activity, background ? R.color.menu_toggle_off : R.color.menu_toggle_on),
                activity.binding.buttonBackgroundMusic.getCurrentTextColor());
    }

    @Test
    public void togglesAreSavedShownAndDriveTheMusic() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        assertShown(activity, false, false);
        // With both toggles on, the bound service is already playing once setup has run.
        assertTrue(music.audioPlayer.player.isPlaying());

        activity.binding.buttonBackgroundMusic.performClick();
        activity.binding.buttonGameplayMusic.performClick();
        assertShown(activity, true, true);
        assertFalse(music.audioPlayer.player.isPlaying());
        // Disabling both stops playback as a forced pause, which audio-focus gain does not undo.
        assertTrue(music.forcedPaused);
        controller.destroy();

        // A new activity created after destroy must restore both flags from the saved preferences,
        // and must still not play.
        activity = Robolectric.setupActivity(SettingsActivity.class);
        assertShown(activity, true, true);
        assertTrue(activity.backgroundMusicDisabled && activity.gameplayMusicDisabled);
        assertFalse(music.audioPlayer.player.isPlaying());
        // Re-enabling only background music is enough to restart playback.
        activity.binding.buttonBackgroundMusic.performClick();
        assertShown(activity, false, true);
        assertTrue(music.audioPlayer.player.isPlaying());
    }

    @Test
    public void backExitAndSignOut() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.binding.buttonBack.performClick();
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(SettingsActivity.class);
        activity.binding.buttonExit.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = Robolectric.setupActivity(SettingsActivity.class);
        GoogleSignInManager.instance = new GoogleSignInManager(activity);
        // Seeds a signed-in account so the sign-out click has something to clear.
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount();
        activity.binding.buttonSignOut.performClick();
        assertFalse(GoogleSignInManager.isSignedIn(activity));
        Intent launch = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        // CLEAR_TOP makes the relaunch drop any activities above an existing LaunchActivity in the
        // task.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
