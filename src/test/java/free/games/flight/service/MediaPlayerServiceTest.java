/*
 * Robolectric tests of MediaPlayerService's playback rules. Music starts looping at 0.4 volume
 * only once audio focus is held, and focus loss pauses it. Focus gain resumes playback unless the
 * pause was forced. A bind before any start creates no player. bind() is shared with screen tests
 * so that their bindService calls receive this service's binder.
 */
package free.games.flight.service;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerServiceTest {
    /** Gives general_background a duration and hands the service's binder to the screens that bind it. */
    public static MediaPlayerService bind() {
        // Every data source gets a 1000 ms duration and no preparation delay, so the shadow player
        // can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerService service = Robolectric.setupService(MediaPlayerService.class);
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService to this component within the application then receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlayerService.class), service.binder);
        return service;
    }

    final MediaPlayerService service = bind();

    MediaPlayer player() {
        return service.audioPlayer.player;
    }

    /**
     * Calls the player's focus listener directly, as the system would on a focus change.
     */
    void focus(int change) {
        service.audioPlayer.focusListener.onAudioFocusChange(change);
    }

    @Test
    public void startsLoopingAtReducedVolumeOnlyWithFocus() {
        // The focus request is refused, so the start below has to wait for the gain callback.
        shadowOf(service.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AUDIOFOCUS_REQUEST_FAILED);
        service.addActivityAndStart("SelectMapActivity");
        assertFalse(player().isPlaying());
        focus(AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());
        assertTrue(player().isLooping());
        assertEquals(0.4f, shadowOf(player()).getLeftVolume(), 0);
    }

    @Test
    public void focusLossPausesAndGainResumesUnlessPausedByForce() {
        service.startMediaPlayer();
        focus(AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(player().isPlaying());
        focus(AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());

        service.pauseMediaPlayer(false);
        focus(AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());

        // Unlike the plain pause above, a forced pause is not undone by focus gain.
        service.pauseMediaPlayer(true);
        focus(AUDIOFOCUS_GAIN);
        assertFalse(player().isPlaying());

        // a start ends the forced pause: a later plain pause gives way to focus again
        service.startMediaPlayer();
        service.pauseMediaPlayer(false);
        focus(AUDIOFOCUS_GAIN);
        assertTrue(player().isPlaying());
    }

    @Test
    public void bindAndPauseBeforeAnyStartLeaveNoPlayer() {
        assertSame(service.binder, service.onBind(new Intent(service, MediaPlayerService.class)));
        // An action extra on a bind that comes before any start still leaves audioPlayer null.
        service.onBind(new Intent(service, MediaPlayerService.class).putExtra("media_player_action", 4));
        assertNull(service.audioPlayer);
    }
}
