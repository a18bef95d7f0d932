/*
 * Drives GameplayActivity through its dialogs with RxJava's computation scheduler replaced by a
 * TestScheduler. A crash shows the game-over dialog. Continuing with a rewarded video removes the
 * crashed planes and resumes play, and a missing ad or a Test Lab device leads to an error dialog
 * and back. The pause dialog can resume, restart or exit to map selection. A gameplay-sound
 * preference, the score text and the interstitial's show interval are also checked. Static
 * singletons and counters are cleared before each test so that state does not carry between tests.
 */
package free.games.flight.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;

import free.games.flight.R;
import free.games.flight.model.plane.gameplay.PlaneGrass1Model;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ads.AdsSession;
import ads.InterstitialAdManager;
import ads.RewardedAdManager;
import app.planemodel.LandingPlaneModel;
import game.GameMap;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import prefs.Preferences;

@RunWith(RobolectricTestRunner.class)
public class GameplayActivityTest {
    private final TestScheduler scheduler = new TestScheduler();
    private ActivityController<GameplayActivity> controller;

    @Before
    public void setUp() {
        // Frames and spawn ticks run only when a test moves the scheduler's clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // The ad managers are held in static fields, so they are cleared to make each test build
        // fresh ones.
        RewardedAdManager.instance = null;
        AdsSession.instance = null;
        InterstitialAdManager.instance = null;
        // restartCount is static, and the interstitial test counts restarts from zero.
        GameplayActivity.restartCount = 0;
        MobileAds.failingLoads = 0;
    }

    @After
    public void tearDown() {
        // Without this reset, the TestScheduler handler would stay installed for later test
        // classes.
        RxJavaPlugins.reset();
    }

    private GameplayActivity start() {
        // The layout extra chooses which map's layout the activity inflates.
        Intent intent = new Intent().putExtra("layout", R.layout.activity_gameplay_grass);
        controller = Robolectric.buildActivity(GameplayActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(GameplayActivity activity) {
        return activity.dialog.binding.textTitle.getText().toString();
    }

    /**
     * Presses the dialog's positive button, then runs the work it posted to the main looper.
     */
    private static void click(GameplayActivity activity) {
        activity.dialog.binding.buttonPositive.performClick();
        idle();
    }

    /** Two planes on one spot; the next frame crashes them. */
    private LandingPlaneModel[] crash(GameplayActivity activity) {
        // Both planes start at (400, 400) with the same path to (200, 200) at heading 90, so they
        // overlap.
        LandingPlaneModel[] planes = new LandingPlaneModel[2];
        for (int i = 0; i < 2; i++) {
            planes[i] = new PlaneGrass1Model("p" + i, 400, 400, 1f);
            planes[i].init(planes[i].preLoadRotateDrawable(activity));
            planes[i].calculateModelPath(200, 200, 90);
            activity.gameMapView.planes.add(planes[i]);
        }
        // Moving the test clock by 20 ms is what lets the frame loop run at all.
        scheduler.advanceTimeBy(20, TimeUnit.MILLISECONDS);
        return planes;
    }

    @Test
    public void aCrashShowsTheGameOverDialog() {
        GameplayActivity activity = start();
        // Setup alone starts play.
        assertTrue(activity.gameMapView.gameMap.playing);

        crash(activity);

        assertTrue(activity.dialog.alertDialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_crashed_title), title(activity));
        // The crash also stops play.
        assertFalse(activity.gameMapView.gameMap.playing);
    }

    @Test
    public void continueWithAnAdRewardsThenRemovesTheCrashedPlanesAndPlaysOn() {
        GameplayActivity activity = start();
        LandingPlaneModel[] crashed = crash(activity);
        // The loaded ad is kept so the test can tell later whether it was replaced.
        RewardedAd watched = activity.videoAds.rewardedAd;
        assertNotNull(watched);

        // The positive button on the crash dialog asks to continue with a video.
        click(activity);

        assertEquals(activity.getString(R.string.dialog_video_ads_success_title), title(activity));
        assertTrue(activity.videoRewarded);
        assertFalse(activity.videoAds.isShowing);
        // The dismissed video is dropped and the next one loads.
        assertNotNull(activity.videoAds.rewardedAd);
        assertNotSame(watched, activity.videoAds.rewardedAd);

        // Dismissing the success dialog applies the reward.
        click(activity);

        // The dialog field is cleared once no dialog is showing.
        assertNull(activity.dialog);
        assertFalse(activity.gameMapView.planes.contains(crashed[0]));
        assertFalse(activity.gameMapView.planes.contains(crashed[1]));
        assertTrue(crashed[0].isRemoved());
        GameMap state = activity.gameState;
        assertTrue(state.crashedPlanesRemoved);
        assertFalse(state.crashed);
        assertTrue(state.playing);
    }

    @Test
    public void withNoAdOrOnATestLabDeviceTheErrorDialogLeadsBackToGameOver() {
        GameplayActivity activity = start();
        crash(activity);
        RewardedAd loaded = activity.videoAds.rewardedAd;

        // With no ad loaded, continuing leads to the error dialog, and its positive button returns
        // to game over.
        activity.videoAds.rewardedAd = null;
        click(activity);
        assertEquals(activity.getString(R.string.dialog_video_ads_error_title), title(activity));
        click(activity);
        assertEquals(activity.getString(R.string.dialog_crashed_title), title(activity));

        activity.videoAds.rewardedAd = loaded;
        // This system setting marks a Firebase Test Lab device, where the activity shows the error
        // dialog instead of a video.
        Settings.System.putString(activity.getContentResolver(), "firebase.test.lab", "true");
        click(activity);
        assertEquals(activity.getString(R.string.dialog_video_ads_error_title), title(activity));
        // No video was shown, so the loaded one is kept.
        assertSame(loaded, activity.videoAds.rewardedAd);
        assertFalse(activity.videoRewarded);
    }

    @Test
    public void pauseResumeRestartAndExit() {
        GameplayActivity activity = start();
        // Pausing opens the pause dialog and stops play.
        activity.findViewById(R.id.button_pause).performClick();
        assertEquals(activity.getString(R.string.dialog_pause_title), title(activity));
        assertFalse(activity.gameMapView.gameMap.playing);

        // The positive button on the pause dialog resumes play.
        click(activity);
        assertNull(activity.dialog);
        assertTrue(activity.gameMapView.gameMap.playing);

        activity.findViewById(R.id.button_pause).performClick();
        activity.dialog.binding.buttonRestart.performClick();
        idle();
        // After restart the controller holds a new instance; the old one is destroyed and its game
        // timer cleared.
        GameplayActivity restarted = controller.get();
        assertNotSame(activity, restarted);
        assertTrue(activity.isDestroyed());
        assertNull(activity.gameMapView.gameTimer);
        assertTrue(restarted.gameMapView.gameMap.playing);

        restarted.findViewById(R.id.button_pause).performClick();
        restarted.dialog.binding.buttonExit.performClick();
        Intent menu = shadowOf(restarted).getNextStartedActivity();
        assertEquals(SelectMapActivity.class.getName(), menu.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, menu.getFlags());
        // The default is true, so false here shows the extra was sent as false.
        assertFalse(menu.getBooleanExtra("video_rewarded", true));
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void gameplaySoundsPlayUnlessDisabledInSettings() {
        assertTrue(start().gameMapView.soundPlayer.enabled);
        // Each start builds a new activity, which reads this preference as it starts.
        new Preferences(RuntimeEnvironment.getApplication()).sharedPreferences.edit()
                .putBoolean("PREF_KEY_GAMEPLAY_MUSIC_DISABLED", true).commit();
        assertFalse(start().gameMapView.soundPlayer.enabled);
    }

    @Test
    public void theScoreFollowsLandings() {
        GameplayActivity activity = start();
        GameMap map = activity.gameMapView.gameMap;
        map.score++;
        // The score text changes only after the engine is told the state changed.
        map.engine.notifyStateChanged(map);
        assertEquals("Score: 1", activity.textScore.getText().toString());
    }

    @Test
    public void theInterstitialLoadsOnceTheScreenRunsAndShowsAtItsInterval() {
        Intent intent = new Intent().putExtra("layout", R.layout.activity_gameplay_desert);
        // Only created so far, so the manager exists but has not loaded an ad.
        controller = Robolectric.buildActivity(GameplayActivity.class, intent).create();
        InterstitialAdManager ads = InterstitialAdManager.instance;
        assertNull(ads.interstitialAd);
        controller.start().postCreate(null).resume().visible();
        // The ad loads once the screen is started, resumed and visible.
        assertNotNull(ads.interstitialAd);

        // The first adShowInterval minus 1 restarts keep the ad. For example, with an interval of
        // 3, restarts 1 and 2 keep it and the third shows it.
        for (int i = 1; i < ads.adShowInterval; i++) {
            controller.get().restartGame();
            idle();
            assertNotNull(ads.interstitialAd);
        }
        controller.get().restartGame();
        idle();
        // Shown, then dropped.
        assertNull(ads.interstitialAd);
        assertSame(ads, InterstitialAdManager.instance);
    }
}
