package free.games.flight.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import prefs.Preferences;

/**
 * A menu screen's binding to MediaPlayerService: starts the background music once bound and when
 * the screen comes back to the front, and pauses it when the screen leaves the front.
 */
public final class MediaPlayerConnection implements ServiceConnection {
    public final Context context;
    public MediaPlayerService service;

    public MediaPlayerConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = ((MediaPlayerService.LocalBinder) binder).getService();
        resume();
    }

    /** The screen is in front: the music plays again, unless it is disabled in Preferences. */
    public void resume() {
        if (service != null && !musicDisabled()) {
            service.addActivityAndStart(context.getClass().getSimpleName());
        }
    }

    /** The screen left the front: a plain pause, so a forced pause of the settings toggle holds. */
    public void pause() {
        if (service != null && !musicDisabled()) {
            service.pauseMediaPlayer(false);
        }
    }

    public boolean musicDisabled() {
        return new Preferences(context).sharedPreferences.getBoolean("PREF_KEY_BACKGROUND_MUSIC_DISABLED", false);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
