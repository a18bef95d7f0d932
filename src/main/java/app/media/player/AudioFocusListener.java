/*
 * Reacts to audio focus changes for a MediaPlayerWrapper by pausing or restarting its player. The
 * wrapper's player must be set before focus is requested, since both paths call it directly.
 */
package app.media.player;

import android.media.AudioManager;
import android.util.Log;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final MediaPlayerWrapper wrapper;

    public AudioFocusListener(MediaPlayerWrapper mediaPlayerWrapper) {
        this.wrapper = mediaPlayerWrapper;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // The loss variants pause playback and the gain variants may resume it. Any other value is
        // only logged.
        if (!(focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN
                        || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                        || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                        || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
                    Log.v("HackMediaPlayer", "audiofocus: start() forcedPause: + " + wrapper.paused
                            + " focusChange: " + focusChange);
                    // Restart happens only while the wrapper's paused flag is false, and the pause
                    // path below never sets that flag, so after any focus loss a later gain
                    // restarts playback.
                    if (!wrapper.paused) {
                        Log.v("HackMediaPlayer", "start() called");
                        wrapper.paused = false;
                        wrapper.player.start();
                    }
                    return;
                }
                Log.e("HackMediaPlayer", "onAudioFocusChange: focusChange: " + focusChange);
                return;
            }
        }
        Log.v("HackMediaPlayer", "audiofocus: pause() focusChange: " + focusChange);
        Log.v("HackMediaPlayer", "pause() called");
        // Permanent loss is handled the same as the transient ones: the player is paused, not
        // released, and focus is not abandoned here.
        wrapper.player.pause();
    }
}
