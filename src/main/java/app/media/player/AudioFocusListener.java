package app.media.player;

import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MediaPlayerWrapper wrapper;

    public AudioFocusListener(MediaPlayerWrapper mediaPlayerWrapper) {
        this.wrapper = mediaPlayerWrapper;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        MediaPlayerWrapper mediaPlayerWrapper = this.wrapper;
        boolean shouldStart = true;
        // AudioManager focus codes: -1, -2 and -3 are the loss variants and pause playback. 1 to 4
        // are the gain variants and may resume it. Any other value is only logged.
        if (!(i == -3 || i == -2)) {
            if (i != -1) {
                if (i == 1 || i == 2 || i == 3 || i == 4) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("audiofocus: start() forcedPause: + ");
                    sb.append(mediaPlayerWrapper.paused);
                    sb.append(" focusChange: ");
                    sb.append(i);
                    Log.v("HackMediaPlayer", sb.toString());
                    // A set paused flag blocks automatic restart when focus returns.
                    if (mediaPlayerWrapper.paused) {
                        shouldStart = false;
                    }
                    if (shouldStart) {
                        Log.v("HackMediaPlayer", "start() called");
                        mediaPlayerWrapper.paused = false;
                        // The wrapper's player must already be assigned when focus changes arrive.
                        mediaPlayerWrapper.player.start();
                        return;
                    }
                    return;
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("onAudioFocusChange: focusChange: ");
                sb2.append(i);
                Log.e("HackMediaPlayer", sb2.toString());
                return;
            }
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append("audiofocus: pause() focusChange: ");
        sb3.append(i);
        Log.v("HackMediaPlayer", sb3.toString());
        // The forced-pause flag keeps its current value.
        boolean forcedPause = mediaPlayerWrapper.paused;
        Log.v("HackMediaPlayer", "pause() called");
        mediaPlayerWrapper.paused = forcedPause;
        // Pausing here never sets the paused flag, so a later focus gain restarts playback.
        mediaPlayerWrapper.player.pause();
    }
}
