package app.media.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Wraps a MediaPlayer together with its focus listener. The paused flag, when set, keeps focus
 * gains from restarting playback.
 */
public class MediaPlayerWrapper implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public boolean paused;
    public MediaPlayer player;

    public MediaPlayerWrapper() {
        StringBuilder sb = new StringBuilder();
        sb.append("HackMediaPlayer");
        sb.append("() called");
        Log.v("HackMediaPlayer", sb.toString());
        // The player starts as null and has to be assigned before focus is requested.
        this.player = null;
        this.paused = false;
        this.focusListener = new AudioFocusListener(this);
    }

    public final boolean requestFocus(AudioManager audioManager) {
        StringBuilder sb = new StringBuilder();
        sb.append("requestAudioFocusForMyApp");
        sb.append("() called with: audioManager = [");
        sb.append(audioManager);
        sb.append("]");
        Log.v("HackMediaPlayer", sb.toString());
        // Stream 3 is STREAM_MUSIC and 1 requests AUDIOFOCUS_GAIN. Only a result of 1 (granted)
        // counts as success, so a delayed grant returns false.
        if (audioManager.requestAudioFocus(this.focusListener, 3, 1) == 1) {
            Log.v("AudioFocus", "Audio focus received");
            return true;
        }
        Log.v("AudioFocus", "Audio focus NOT received");
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        StringBuilder sb = new StringBuilder();
        sb.append("onCompletion");
        sb.append("() called with: mp = [");
        sb.append(mediaPlayer);
        sb.append("]");
        Log.v("HackMediaPlayer", sb.toString());
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        StringBuilder sb = new StringBuilder();
        sb.append("onError");
        sb.append("() called with: mp = [");
        sb.append(mediaPlayer);
        sb.append("], what = [");
        sb.append(what);
        sb.append("], extra = [");
        sb.append(extra);
        sb.append("]");
        Log.e("HackMediaPlayer", sb.toString());
        // Returning false marks the error as unhandled, so MediaPlayer then calls the completion
        // listener.
        return false;
    }
}
