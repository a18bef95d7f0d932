/*
 * Holds a MediaPlayer together with a paused flag and an AudioFocusListener that acts on both. The
 * player starts null and must be assigned before focus is requested. The class also acts as an
 * error and completion listener, and both of those callbacks only log.
 */
package app.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

public class MediaPlayerWrapper implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public boolean paused;
    public MediaPlayer player;

    public MediaPlayerWrapper() {
        Log.v("HackMediaPlayer", "HackMediaPlayer() called");
        this.player = null;
        this.paused = false;
        this.focusListener = new AudioFocusListener(this);
    }

    /**
     * Requests lasting focus on the music stream; later focus changes reach focusListener, which
     * drives the player.
     */
    public final boolean requestFocus(AudioManager audioManager) {
        Log.v("HackMediaPlayer", "requestAudioFocusForMyApp() called with: audioManager = [" + audioManager + "]");
        // Only a granted request counts as success, so a delayed grant returns false.
        if (audioManager.requestAudioFocus(this.focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.v("AudioFocus", "Audio focus received");
            return true;
        }
        Log.v("AudioFocus", "Audio focus NOT received");
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.v("HackMediaPlayer", "onCompletion() called with: mp = [" + mediaPlayer + "]");
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.e("HackMediaPlayer", "onError() called with: mp = [" + mediaPlayer + "], what = [" + what
                + "], extra = [" + extra + "]");
        // Returning false reports the error as unhandled, so MediaPlayer then also calls
        // onCompletion when this object is registered for completion.
        return false;
    }
}
