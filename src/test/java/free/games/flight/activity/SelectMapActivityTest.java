/*
 * Exercises SelectMapActivity with the music service bound for each test. The tests cover playing
 * the shown map and logging it to analytics, next and previous wrapping over three maps, and the
 * leaderboard asking for sign-in first. They also cover the video-ads promo that opens when
 * video_rewarded is set.
 */
package free.games.flight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import free.games.flight.R;
import free.games.flight.service.MediaPlayerService;
import free.games.flight.service.MediaPlayerServiceTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import prefs.Preferences;
import services.GoogleSignInManager;

@RunWith(RobolectricTestRunner.class)
public class SelectMapActivityTest {
    /**
     * Each test runs on a new instance, so the music service is bound fresh before every test.
     */
    final MediaPlayerService music = MediaPlayerServiceTest.bind();

    @After
    public void signOut() {
        // The signed-in account is static, so clearing it keeps the next test signed out.
        GoogleSignIn.lastSignedInAccount = null;
    }

    SelectMapActivity open(Intent intent) {
        return Robolectric.buildActivity(SelectMapActivity.class, intent).setup().get();
    }

    void click(SelectMapActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    /**
     * Analytics events are read from the log lines under the FirebaseAnalytics tag.
     */
    static String analytics() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
    }

    @Test
    public void playsTheShownMapWithMusic() {
        // A null intent means no extras, so the promo dialog does not open.
        SelectMapActivity activity = open(null);
        assertTrue(music.audioPlayer.player.isPlaying());
        // Moving from map 0 to map 1 selects the desert layout that play is expected to send.
        click(activity, R.id.button_next, 1);
        click(activity, R.id.button_play, 1);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameplayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(R.layout.activity_gameplay_desert, game.getIntExtra("layout", 0));
        // The log text is passed as the message so a failure shows what was logged.
        assertTrue(analytics(), analytics().contains("level_start, params: Bundle[{mapName=airfield_desert}]"));
        click(activity, R.id.button_settings, 1);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextAndPreviousWrapAround() {
        new Preferences(RuntimeEnvironment.getApplication()).sharedPreferences.edit()
                .putBoolean("PREF_KEY_BACKGROUND_MUSIC_DISABLED", true).commit();
        SelectMapActivity activity = open(null);
        // With background music disabled in preferences, the service never creates its audio
        // player.
        assertNull(music.audioPlayer);
        TextView name = activity.findViewById(R.id.text_map_name);
        // Previous from index 0 wraps to the last map, index 2.
        click(activity, R.id.button_previous, 1);
        assertEquals(2, activity.currentIndex);
        assertEquals("Aircraft carrier", name.getText().toString());
        // Next from index 2 wraps back to 0.
        click(activity, R.id.button_next, 1);
        assertEquals(0, activity.currentIndex);
        // Three steps from 0 return to 0, which holds only with exactly three maps.
        click(activity, R.id.button_next, 3);
        assertEquals(0, activity.currentIndex);
        assertEquals("Grass", name.getText().toString());
    }

    @Test
    public void leaderboardSignsInFirstWhenSignedOut() {
        SelectMapActivity activity = open(null);
        // The sign-in manager is installed for this activity before the leaderboard button is
        // pressed.
        GoogleSignInManager.instance = new GoogleSignInManager(activity);
        click(activity, R.id.button_leaderboard, 1);
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // Signed out, the button starts the sign-in flow for a result with request code 12.
        assertEquals(12, signIn.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());

        // Now signed in, the button should open the leaderboard directly.
        GoogleSignIn.lastSignedInAccount = new GoogleSignInAccount();
        // Index 2 is the aircraft carrier map, whose leaderboard id is checked below.
        click(activity, R.id.button_previous, 1);
        click(activity, R.id.button_leaderboard, 1);
        // The leaderboard intent is started only after posted work runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent board = shadowOf(activity).getNextStartedActivity();
        assertEquals("leaderboard_aircraft_carrier", board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void videoAdsPromoClosesThroughItsButton() {
        // The video_rewarded extra makes the screen open the promo dialog as soon as it starts.
        open(new Intent().putExtra("video_rewarded", true));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        android.view.View button = dialog.findViewById(R.id.button_positive);
        assertTrue(button.isShown());
        button.performClick();
        assertFalse(dialog.isShowing());
        // Closing the promo through its button logs adsVideoFinished with toPlayStore set to
        // false.
        assertTrue(analytics(), analytics().contains("adsVideoFinished, params: Bundle[{toPlayStore=false}]"));
    }
}
