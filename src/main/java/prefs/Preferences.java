package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keys: PREF_KEY_BACKGROUND_MUSIC_DISABLED and PREF_KEY_GAMEPLAY_MUSIC_DISABLED, both false by default.
 */
public final class Preferences {
    public final SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        this.sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
