package free.games.flight.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import prefs.Preferences;

/**
 * A menu screen's binding to MediaPlayerService: once bound, starts the background music unless
 * it is disabled in Preferences.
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
        if (!new Preferences(context).sharedPreferences.getBoolean("PREF_KEY_BACKGROUND_MUSIC_DISABLED", false)) {
            service.addActivityAndStart(context.getClass().getSimpleName());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
