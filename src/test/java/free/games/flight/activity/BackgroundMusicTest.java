/*
 * Follows the background music across screens, with the test driving each lifecycle step and
 * building every next activity from the intent the previous one started. Music plays on map
 * selection and stops during gameplay. It plays again on return and keeps playing in Settings
 * until the toggle there turns it off. After Exit from Settings, no service connection is left
 * bound. Destroying the service must end the player and abandon audio focus with the same listener
 * it registered.
 */
package free.games.flight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import free.games.flight.R;
import free.games.flight.service.MediaPlayerService;
import free.games.flight.service.MediaPlayerServiceTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The background music as the screens drive it, from the launcher to Exit; the test plays Android's part. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    /**
     * Takes the intent the given activity last started, checks it targets the expected class, and
     * builds and fully sets up that activity.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void pausesBehindOtherScreensAndIsReleasedWhenTheServiceEnds() {
        // The helper provides the service instance whose player and focus listener the test
        // inspects.
        MediaPlayerService music = MediaPlayerServiceTest.bind();
        Activity launch = Robolectric.setupActivity(LaunchActivity.class);
        // Advancing the main looper by the launch delay lets LaunchActivity start map selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.LAUNCH_DELAY_MS));
        ActivityController<SelectMapActivity> menu = next(launch, SelectMapActivity.class);
        // The player and focus listener are captured now so they can be checked after the screens
        // and the service have changed.
        MediaPlayer player = music.audioPlayer.player;
        AudioManager.OnAudioFocusChangeListener focus = music.audioPlayer.focusListener;
        assertTrue(player.isPlaying());

        menu.get().findViewById(R.id.button_play).performClick();
        // The menu is paused before the game screen is built, in the order Android would use.
        ActivityController<GameplayActivity> game = next(menu.pause().get(), GameplayActivity.class);
        assertFalse(player.isPlaying());
        game.get().findViewById(R.id.button_pause).performClick();
        game.get().dialog.binding.buttonExit.performClick();
        // Exit starts map selection with FLAG_ACTIVITY_CLEAR_TOP, so the old menu is destroyed and
        // a new one is built from that intent.
        menu.destroy();
        menu = next(game.pause().get(), SelectMapActivity.class);
        game.stop().destroy();
        assertTrue(player.isPlaying());

        menu.get().findViewById(R.id.button_settings).performClick();
        ActivityController<SettingsActivity> settings = next(menu.pause().get(), SettingsActivity.class);
        assertTrue(player.isPlaying());
        // Toggles background music off in Settings before going back.
        settings.get().binding.buttonBackgroundMusic.performClick();
        settings.get().binding.buttonBack.performClick();
        settings.pause();
        menu.resume();
        settings.stop().destroy();
        // With the menu resumed and Settings gone, the music stays stopped because of the toggle.
        assertFalse(player.isPlaying());

        menu.get().findViewById(R.id.button_settings).performClick();
        settings = next(menu.pause().get(), SettingsActivity.class);
        settings.get().binding.buttonExit.performClick();
        settings.pause().stop().destroy();
        menu.stop().destroy();
        // Once every screen is destroyed, no connection to the music service may remain bound.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        // Called directly, playing Android's part of destroying the now-unbound service.
        music.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // The same listener that was registered for focus must be the one abandoned.
        assertSame(focus, shadowOf(music.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
    }
}
