/*
 * Runs a game on the map chosen in the menu. onCreate sets the layout from the intent, wires the
 * pause button, the sound player and the ad managers, subscribes to the map view's event stream
 * and starts its timers; onDestroy releases these. Each dialog is built the same way: its buttons
 * get a GameplayClickListener carrying an action number. The field dialog holds the one dialog on
 * screen.
 */
package free.games.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import free.games.flight.R;

import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import app.media.player.SoundEffectPlayer;
import game.GameMap;
import game.view.GameMapView;
import handlers.GameplayCallbacks;
import handlers.GameplayClickListener;
import io.reactivex.disposables.CompositeDisposable;
import prefs.Preferences;
import services.AnalyticsManager;
import ui.GameDialog;

/** The game screen: the map of the intent extra "layout", its score, a pause button and the dialogs. */
public class GameplayActivity extends AppCompatActivity {
    /** Restarts so far; every adShowInterval-th one shows the interstitial. */
    public static int restartCount;
    public GameMap gameState;
    public GameMapView gameMapView;
    public RewardedAdManager videoAds;
    public CompositeDisposable disposables = new CompositeDisposable();
    public GameDialog dialog;
    public TextView textScore;
    /**
     * Set through setVideoRewarded and carried to the menu as the extra video_rewarded, where
     * SelectMapActivity creates a VideoAdsPromo.
     */
    public boolean videoRewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the grass layout when the extra is absent; whichever layout is used must
        // contain game_map_view, text_score and button_pause.
        setContentView(getIntent().getIntExtra("layout", R.layout.activity_gameplay_grass));
        gameMapView = findViewById(R.id.game_map_view);
        textScore = findViewById(R.id.text_score);
        findViewById(R.id.button_pause).setOnClickListener(v -> pauseGame());
        // SettingsActivity writes this same key; the sound player is enabled when the flag is
        // false.
        boolean musicDisabled = new Preferences(this).sharedPreferences.getBoolean("PREF_KEY_GAMEPLAY_MUSIC_DISABLED", false);
        gameMapView.soundPlayer = new SoundEffectPlayer(this, !musicDisabled);
        videoAds = RewardedAdManager.getInstance(this);
        // The interstitial manager is a static, created lazily here; restartGame reads it and
        // relies on this having run.
        if (InterstitialAdManager.instance == null) {
            InterstitialAdManager.instance = new InterstitialAdManager(this);
        }
        GameplayCallbacks callbacks = new GameplayCallbacks(this, 0);
        // GameplayCallbacks 0 handles both items and completion, and GameplayCallbacks 1 handles
        // errors. The subscription is kept in disposables so onDestroy can end it.
        disposables.add(gameMapView.getGameMapObservable().subscribe(callbacks, new GameplayCallbacks(this, 1), callbacks));
        gameMapView.startTimers();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still showing before the activity goes away, so its window is not
        // left attached.
        showDialog(null);
        gameMapView.cancelTimers();
        disposables.dispose();
        super.onDestroy();
    }

    /** Closes the dialog on screen, if any, and shows the given one (none for null). */
    public void showDialog(GameDialog dialog) {
        // The old dialog is dismissed before the field is replaced, so at most one stays on
        // screen.
        if (this.dialog != null) {
            this.dialog.alertDialog.dismiss();
        }
        this.dialog = dialog;
        if (dialog != null) {
            dialog.alertDialog.show();
        }
    }

    private GameDialog buildDialog(int titleId, int messageId) {
        GameDialog dialog = new GameDialog(this);
        dialog.binding.textTitle.setText(titleId);
        dialog.binding.textMessage.setText(messageId);
        dialog.binding.textMessage.setVisibility(View.VISIBLE);
        return dialog;
    }

    /**
     * Labels and shows the button and binds a listener carrying the action number that picks its
     * behaviour.
     */
    private void addButton(Button button, int textId, int action) {
        button.setText(textId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new GameplayClickListener(this, action));
    }

    public void showGameOverDialog() {
        GameDialog dialog = buildDialog(R.string.dialog_crashed_title, R.string.dialog_crashed_message);
        // Game over actions: continue 4, restart 0, exit 5.
        addButton(dialog.binding.buttonPositive, R.string.dialog_crashed_button_continue_playing, 4);
        addButton(dialog.binding.buttonRestart, R.string.dialog_button_restart, 0);
        addButton(dialog.binding.buttonExit, R.string.dialog_button_exit, 5);
        showDialog(dialog);
    }

    public void pauseGame() {
        // Play stops before the dialog appears; the dialog's actions are resume 2, restart 1 and
        // exit 3.
        setGamePaused(true);
        GameDialog dialog = buildDialog(R.string.dialog_pause_title, R.string.dialog_pause_message);
        addButton(dialog.binding.buttonPositive, R.string.dialog_pause_button_resume, 2);
        addButton(dialog.binding.buttonRestart, R.string.dialog_button_restart, 1);
        addButton(dialog.binding.buttonExit, R.string.dialog_button_exit, 3);
        showDialog(dialog);
    }

    public void showErrorDialog() {
        GameDialog dialog = buildDialog(R.string.dialog_video_ads_error_title, R.string.dialog_video_ads_error_message);
        // The only button, back, carries action 7.
        addButton(dialog.binding.buttonPositive, R.string.dialog_video_ads_error_button_back, 7);
        showDialog(dialog);
    }

    public void setGamePaused(boolean paused) {
        gameMapView.gameMap.playing = !paused;
    }

    public void resumeGame() {
        // Play resumes only after the dialog is gone.
        showDialog(null);
        setGamePaused(false);
    }

    /** Starts the map anew on a new screen; every adShowInterval-th restart shows the loaded interstitial. */
    public void restartGame() {
        InterstitialAdManager ads = InterstitialAdManager.instance;
        // The counter is static, so it survives recreate(). It advances on every restart even when
        // no ad is loaded, because the left side of && always runs. With an interval of 3,
        // restarts 3, 6 and 9 show the ad if one is loaded.
        if (++restartCount % ads.adShowInterval == 0 && ads.interstitialAd != null) {
            ads.interstitialAd.show(this);
        }
        // recreate() runs onDestroy and then onCreate again, which builds a fresh map and
        // subscription.
        recreate();
    }

    public void exitToMenu() {
        Intent intent = new Intent(this, SelectMapActivity.class);
        // CLEAR_TOP returns to an existing menu in the task and drops the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_rewarded", videoRewarded);
        startActivity(intent);
        finish();
    }

    public void setVideoRewarded(boolean videoRewarded) {
        this.videoRewarded = videoRewarded;
    }

    public void updateScore(int score) {
        textScore.setText(getString(R.string.text_score, score));
    }

    public void logDialogButtonClick(int stringResId) {
        Bundle bundle = new Bundle();
        // The resource entry name is logged rather than the translated text, so the event values
        // match across locales.
        bundle.putString("button", getResources().getResourceEntryName(stringResId));
        AnalyticsManager.getInstance().firebaseAnalytics.logEvent("dialog_button_click", bundle);
    }

    public void logWatchVideo(boolean videoLoaded) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("videoLoaded", videoLoaded);
        AnalyticsManager.getInstance().firebaseAnalytics.logEvent("watch_video", bundle);
    }
}
