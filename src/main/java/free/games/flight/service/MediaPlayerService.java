/*
 * Android bound service that plays one looping background track for the app's screens. onBind
 * reads an action extra and starts, pauses or releases the player, and callers then reach the
 * service object through LocalBinder. The player is built lazily on the first start. Release drops
 * audio focus and clears the player, so a later start builds a new one. Screen names passed to
 * addActivityAndStart are kept once each, and this class only reads that list to log its size.
 */
package free.games.flight.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.media.player.MediaPlayerWrapper;

import free.games.flight.R;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerService extends Service {

    public final IBinder binder = new LocalBinder();
    /**
     * Names of screens that asked for playback. Duplicates are skipped, and nothing in this class
     * removes entries.
     */
    public List<String> activityNames = new ArrayList<>();
    public MediaPlayerWrapper audioPlayer = null;
    /**
     * Set by a forced pause and cleared only when a start actually gets audio focus.
     */
    public boolean forcedPaused = false;

    public void addActivityAndStart(String activityName) {
        if (!activityNames.contains(activityName)) {
            activityNames.add(activityName);
        }
        Log.v("MediaPlayerService", "audioCreateOrStart() called with: activityName = [" + activityName
                + "] size: " + activityNames.size());
        startMediaPlayer();
    }

    public final void startMediaPlayer() {
        Log.v("MediaPlayerService", "mediaPlayerCreateOrStart() called");
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The first call builds the player. If focus is refused at creation, the new player is
        // paused at once.
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayerWrapper();
            Log.v("HackMediaPlayer",
                    "init() called with: context = [" + this + "], audioManager = [" + audioManager + "]");
            audioPlayer.player = MediaPlayer.create(this, R.raw.general_background);
            if (!audioPlayer.requestFocus(audioManager)) {
                audioPlayer.player.pause();
            }
            // Both channels play at a fixed 0.4 volume, and the wrapper receives the error and
            // completion callbacks.
            audioPlayer.player.setVolume(0.4f, 0.4f);
            audioPlayer.player.setLooping(true);
            audioPlayer.player.setOnErrorListener(audioPlayer);
            audioPlayer.player.setOnCompletionListener(audioPlayer);
        }
        Log.v("HackMediaPlayer", "start() called ask for focus");
        // Focus is requested again on every call, even right after creation. Playback starts and
        // both pause flags clear only when focus is granted; otherwise the player is left as it
        // was.
        if (audioPlayer.requestFocus(audioManager)) {
            Log.v("HackMediaPlayer", "start() called");
            audioPlayer.paused = forcedPaused = false;
            audioPlayer.player.start();
        }
    }

    public final void pauseMediaPlayer(boolean force) {
        // The forced flag is sticky: until the next start, a later non-forced pause keeps an
        // earlier forced pause in effect.
        forcedPaused = force || forcedPaused;
        Log.v("MediaPlayerService", "mediaPlayerPause() called with: force = [" + force
                + "] forcedPaused = [" + forcedPaused + "]");
        Log.v("HackMediaPlayer", "pause() called");
        // forcedPaused has already been updated above, so a forced pause is remembered even before
        // any player exists.
        if (audioPlayer == null) {
            return;
        }
        // The wrapper's flag mirrors forcedPaused, so a plain pause with no earlier forced one
        // leaves it false.
        audioPlayer.paused = forcedPaused;
        audioPlayer.player.pause();
    }

    public final void releaseMediaPlayer() {
        Log.v("MediaPlayerService", "mediaPlayerDestroy() called");
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        Log.v("HackMediaPlayer", "release() called");
        if (audioPlayer == null) {
            return;
        }
        // Focus is given up with the wrapper's listener before the player is released.
        audioManager.abandonAudioFocus(audioPlayer.focusListener);
        final MediaPlayer mediaPlayer = audioPlayer.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing both references makes the next startMediaPlayer build a fresh player.
            audioPlayer.player = null;
        }
        audioPlayer = null;
    }

    // Android ends this bound service once its last screen unbinds.
    @Override
    public void onDestroy() {
        releaseMediaPlayer();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.v("MediaPlayerService", "onHandleIntent() called with: intent = [" + intent + "]");
        // A missing action extra defaults to 6, which releases the player (if any). Any value not
        // handled below throws IllegalStateException.
        final int action = intent.getIntExtra("media_player_action", 6);
        switch (action) {
            case 4:
                pauseMediaPlayer(false);
                break;
            case 6:
                releaseMediaPlayer();
                break;
            case 0:
                startMediaPlayer();
                break;
            default:
                throw new IllegalStateException("Unknown actions: " + action);
        }
        // Unless an unknown action throws, the same binder is returned for every bind.
        return binder;
    }


    /**
     * Lets bound clients in the same process call this service instance directly.
     */
    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }
}
