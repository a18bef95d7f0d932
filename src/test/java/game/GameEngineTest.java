/*
 * Robolectric tests that drive the game views directly. Each map is built at 1080×1920 and planes
 * are placed or spawned on it. Touches are sent as MotionEvents, and frames run one at a time
 * through GameMapViewTask. RxJava's computation scheduler is swapped for a TestScheduler, so spawn
 * timers move only when a test advances time. Sounds are checked by counting the SoundPool
 * shadow's playbacks, and game state through the view's GameMap observable.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import app.media.player.SoundEffectPlayer;
import app.planemodel.LandingPlaneModel;
import free.games.flight.R;
import free.games.flight.model.plane.gameplay.PlaneGrass1Model;
import free.games.flight.view.AircraftCarrierGameMapView;
import free.games.flight.view.DesertGameMapView;
import free.games.flight.view.GrassGameMapView;
import game.view.GameMapView;
import game.view.GameMapViewTask;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import landing.LandingZone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameEngineTest {
    static final int W = 1080, H = 1920;
    static final List<Class<? extends GameMapView>> MAPS = Arrays.asList(
            GrassGameMapView.class, DesertGameMapView.class, AircraftCarrierGameMapView.class);
    /**
     * After setUp, timers scheduled on Schedulers.computation() run on this clock and fire only
     * when a test calls advanceTimeBy.
     */
    final TestScheduler scheduler = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Builds a map through its (Context, AttributeSet) constructor with no attributes. It then
     * measures and lays the map out at exactly W×H and draws it once, so coordinates in the tests
     * are screen pixels.
     */
    GameMapView map(Class<? extends GameMapView> type) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameMapView view = type.getConstructor(Context.class, AttributeSet.class).newInstance(activity, null);
        view.setHackSoundPool(new SoundEffectPlayer(activity, true));
        view.measure(MeasureSpec.makeMeasureSpec(W, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(H, MeasureSpec.EXACTLY));
        view.layout(0, 0, W, H);
        draw(view);
        return view;
    }

    static void draw(GameMapView view) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    static void touch(GameMapView view, int action, PointF p) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
    }

    /**
     * Runs n frames through one GameMapViewTask, one accept call per frame, with no scheduler
     * involved.
     */
    static void frames(GameMapView view, int n) {
        GameMapViewTask frame = new GameMapViewTask(view, 6);
        for (int i = 0; i < n; i++) {
            frame.accept(0L);
        }
    }

    /** Times sound id was played. */
    static long played(GameMapView view, int rawId, int id) {
        // soundIds maps the game's own sound id to the id SoundPool gave on load. Only playbacks
        // of rawId with that SoundPool id are counted.
        int soundId = view.soundPlayer.soundIds.get(id);
        return shadowOf(view.soundPlayer.soundPool).getResourcePlaybacks(rawId).stream()
                .filter(p -> p.soundId == soundId).count();
    }

    /** A point on the runway's axis, at distance along its landing way (negative: before it). */
    static PointF onAxis(LandingZone zone, float distance) {
        // landingDirection is in degrees, and a heading of 0 moves towards −x, so stepping back
        // along the axis adds to x. For example, with direction 0 and a runway centred at (125,
        // 120), distance −300 gives (425, 120) and distance 60 gives (65, 120).
        RectF r = zone.detectingRectF;
        double a = Math.toRadians(zone.landingDirection);
        return new PointF(r.centerX() - (float) Math.cos(a) * distance, r.centerY() - (float) Math.sin(a) * distance);
    }

    static LandingPlaneModel plane(GameMapView view, LandingZone zone, PointF at, float heading) {
        // Creates the plane through the map's own factory, but places it and adds it directly,
        // bypassing the spawn timers.
        LandingPlaneModel plane = view.planeFactory.createPlane(0, 0);
        plane.setLandingZone(zone);
        plane.setPosition(at);
        plane.setDirection(heading);
        view.planes.add(plane);
        return plane;
    }

    @Test
    public void mapsSeedTheirZonesAndSpawnPlanesFromTheEdgesInWaves() throws Exception {
        for (Class<? extends GameMapView> type : MAPS) {
            GameMapView view = map(type);
            // Desert seeds three runways and the other maps two. Each runway gets one starting
            // plane, placed within 5 px of the centre of its entry box.
            assertEquals(type == DesertGameMapView.class ? 3 : 2, view.landingZones.size());
            assertEquals(view.landingZones.size(), view.planes.size());
            for (int i = 0; i < view.planes.size(); i++) {
                LandingZone zone = view.landingZones.get(i);
                PointF p = view.planes.get(i).getPosition();
                assertEquals(zone, view.planes.get(i).getLandingZone());
                assertEquals(W, view.planes.get(i).mapWidth);
                assertTrue(Math.hypot(p.x - zone.entryRectF.centerX(), p.y - zone.entryRectF.centerY()) < 5);
            }
            view.planes.clear();
            List<PointF> spawned = new ArrayList<>();
            view.planeFactory.planeObservable.subscribe(p -> spawned.add(new PointF(p.getPosition().x, p.getPosition().y)));

            view.startTimers();
            // The first wave arrives within the first second. It brings one plane and one wave,
            // plays the entry sound once, and sets the next wave due at tick 1500.
            scheduler.advanceTimeBy(1000, TimeUnit.MILLISECONDS);
            assertEquals(1, view.gameMap.planeCount);
            assertEquals(1, view.planeFactory.waveCount);
            assertEquals(1500, view.planeFactory.nextWaveTick);
            assertEquals(1, played(view, R.raw.plane_enter_airspace, 51));
            PointF p = spawned.get(0);
            // A spawned plane lies within 3 px of one of the four screen edges; if it does not,
            // the failure message shows the point.
            assertTrue(p.toString(), Math.min(Math.min(Math.abs(p.x), Math.abs(p.x - W)),
                    Math.min(Math.abs(p.y), Math.abs(p.y - H))) <= 3);
            assertNotNull(view.planes.get(view.planes.size() - 1).getLandingZone());
            assertEquals(1, view.planeFactory.disposables.size());

            // Timing of the second plane: there is none at 10980 ms after start, and one more at
            // 11000 ms.
            scheduler.advanceTimeBy(9980, TimeUnit.MILLISECONDS);
            assertEquals(1, view.gameMap.planeCount);
            scheduler.advanceTimeBy(20, TimeUnit.MILLISECONDS);
            assertEquals(2, view.gameMap.planeCount);
            view.cancelTimers();
            assertFalse(view.gameMap.playing);
            view.reset();
            assertEquals(0, view.planeFactory.disposables.size());
            // No GameLog entry may appear while a map is built and played.
            assertTrue(ShadowLog.getLogsForTag("GameLog").isEmpty());
        }
        // zones are checked against the map's width and height, in that order
        GameMapView view = map(GrassGameMapView.class);
        Context c = view.getContext();
        // A runway inside 1080×1920 logs nothing. One starting at x = 1100, past the width, logs a
        // single entry.
        view.validateAirfield(W, H, Arrays.asList(new LandingZone(c, R.color.green_800, 1, new RectF(900, 1700, 950, 1750), 200)));
        assertTrue(ShadowLog.getLogsForTag("GameLog").isEmpty());
        view.validateAirfield(W, H, Arrays.asList(new LandingZone(c, R.color.green_800, 1, new RectF(1100, 100, 1150, 150), 200)));
        assertEquals(1, ShadowLog.getLogsForTag("GameLog").size());
    }

    @Test
    public void drawnPathsAreHandedToTheirOwnRunwayOnlyAndLand() throws Exception {
        for (Class<? extends GameMapView> type : MAPS) {
            GameMapView view = map(type);
            // playing is set by hand because startTimers is never called in this test.
            view.gameMap.playing = true;
            TestObserver<GameMap> states = view.getGameMapObservable().test();
            List<LandingZone> zones = view.landingZones;
            if (type == GrassGameMapView.class) {
                // a runway landed on moving up
                zones.add(new LandingZone(view.getContext(), R.color.green_800, 2, new RectF(200, 1500, 260, 1560), 200));
            }
            for (int i = 0; i < zones.size(); i++) {
                // other is the next runway, wrapping round to the first, so each plane is first
                // steered to a runway that is not its own.
                LandingZone zone = zones.get(i), other = zones.get((i + 1) % zones.size());
                view.planes.clear();
                PointF start = onAxis(zone, -300);
                LandingPlaneModel plane = plane(view, zone, start, zone.landingDirection);

                touch(view, MotionEvent.ACTION_DOWN, start);
                assertEquals(view.selectedPlane, plane);
                // Dragging to another runway and ending 60 px past its centre must give a
                // free-flight path, not a landing.
                touch(view, MotionEvent.ACTION_MOVE, onAxis(other, -300));
                touch(view, MotionEvent.ACTION_MOVE, onAxis(other, 60));
                touch(view, MotionEvent.ACTION_UP, onAxis(other, 60));
                assertTrue(type + " " + i, plane.isFlyingCustom());
                assertTrue(plane.getDataPointsSize() > 300);

                // Redrawing from the plane to 60 px past its own runway hands the plane to that
                // runway.
                touch(view, MotionEvent.ACTION_DOWN, start);
                touch(view, MotionEvent.ACTION_MOVE, onAxis(zone, 60));
                assertTrue(type + " " + i, plane.isFlyingToLandingZone());
                // Sound counts add up over the loop: one landing-path sound and two selections per
                // runway so far. At i = 1 they are 2 and 4.
                assertEquals(i + 1, played(view, R.raw.plane_to_landing_zone, 53));
                assertEquals(2 * i + 2, played(view, R.raw.plane_selected, 52));

                // The 1000-frame cap makes a plane that never lands fail the assertion instead of
                // hanging the test.
                for (int f = 0; f < 1000 && view.planes.contains(plane); f++) {
                    frames(view, 1);
                }
                assertTrue(type + " " + i, plane.isLanded());
                assertEquals(i + 1, view.gameMap.score);
                assertEquals(i + 1, states.values().get(states.valueCount() - 1).score);
                assertEquals(i + 1, played(view, R.raw.plane_landed, 4));
                assertEquals(1, view.markers.size());
                frames(view, 1000);
                assertTrue(view.markers.isEmpty());
            }
        }
    }

    @Test
    public void nearPlanesWarnOncePerPairAndCollidingPlanesCrash() throws Exception {
        for (Class<? extends GameMapView> type : MAPS) {
            GameMapView view = map(type);
            view.gameMap.playing = true;
            view.planes.clear();
            TestObserver<GameMap> states = view.getGameMapObservable().test();
            LandingZone zone = view.landingZones.get(0);
            // p flies towards +x and q towards −x, 100 px apart on one line, so they close
            // head-on.
            LandingPlaneModel p = plane(view, zone, new PointF(300, 1500), 180);
            LandingPlaneModel q = plane(view, zone, new PointF(400, 1500), 360);

            // Runs until the first warning appears, then three more frames to show the warning is
            // not repeated for the same pair.
            for (int f = 0; f < 30 && view.collisionModels.isEmpty(); f++) {
                frames(view, 1);
            }
            frames(view, 3);
            assertEquals(1, view.collisionModels.size());
            assertEquals(1, p.getCollisionAmount());
            assertEquals(1, q.getCollisionAmount());
            assertEquals(1, played(view, R.raw.plane_collision, 5));
            assertFalse(view.gameMap.crashed);

            // Once turned apart, the planes must drop the warning and both collision counts within
            // 30 frames.
            p.setDirection(360);
            q.setDirection(180);
            frames(view, 30);
            assertTrue(view.collisionModels.isEmpty());
            assertEquals(0, p.getCollisionAmount() + q.getCollisionAmount());

            // Turned back towards each other, they must crash within 60 frames. The crash ends
            // play and plays the other collision sound once.
            p.setDirection(180);
            q.setDirection(360);
            for (int f = 0; f < 60 && !view.gameMap.crashed; f++) {
                frames(view, 1);
            }
            assertTrue(view.gameMap.crashed);
            assertFalse(view.gameMap.playing);
            assertTrue(p.isCrashed() && q.isCrashed());
            assertTrue(states.values().get(states.valueCount() - 1).crashed);
            assertEquals(1, played(view, R.raw.plane_collision, 6));
            PointF at = new PointF(p.getPosition().x, p.getPosition().y);
            frames(view, 5);
            assertEquals(at, p.getPosition());

            // as the rewarded continue does: crashed planes removed, the engine told
            view.planes.remove(q);
            q.setState(11);
            // Play resumes only once crashed is cleared and the engine is notified. The next frame
            // then moves p again, with no warning left.
            view.gameMap.crashed = false;
            view.gameMap.engine.notifyStateChanged(view.gameMap);
            assertTrue(view.gameMap.playing);
            frames(view, 1);
            assertTrue(view.collisionModels.isEmpty());
            assertFalse(at.equals(p.getPosition()));
        }
    }

    @Test
    public void planesBounceOffTheBordersAndRunwaysTakeTheirHeadingsAcrossTheWrap() {
        LandingPlaneModel plane = new PlaneGrass1Model("p", W, H, 1f);
        plane.init(null);
        plane.setPosition(new PointF(5, 1000));
        plane.setDirection(360);
        // Headings follow onAxis's convention, so 360 moves the plane into the left border at x =
        // 5. Within 20 steps it must be reflected to 180 (±1) and be moving back in.
        for (int i = 0; i < 20; i++) {
            plane.update();
            plane.moveModelStep();
        }
        assertEquals(180, plane.getDirection(), 1);
        assertTrue(plane.getPosition().x > 5);
        plane.setPosition(new PointF(500, 5));
        // Near the top border, heading 80 is mostly towards −y and reflects to 360 − 80 = 280.
        plane.setDirection(80);
        for (int i = 0; i < 20; i++) {
            plane.update();
            plane.moveModelStep();
        }
        assertEquals(280, plane.getDirection(), 1);
        assertTrue(plane.getPosition().y > 5);

        // A 10 px raw segment after one start point yields 11 points ending at x = 10, which is
        // ten added points for ten pixels.
        plane.clearAndAdd(new PointF(0, 0));
        plane.addRawPoint(10, 0);
        assertEquals(11, plane.getDataPointsSize());
        assertEquals(10, plane.getLastPosition().x, 0.01);

        Context context = Robolectric.buildActivity(Activity.class).get();
        // A runway with direction 1 accepts headings 359, 1 and 360 across the wrap, but not 180
        // or 270. Its entry box lies on the +x side, where planes come from. Its area reaches x =
        // −40 on the far side but not back to x = 160.
        LandingZone left = new LandingZone(context, R.color.green_800, 1, new RectF(100, 100, 150, 140), 200);
        assertTrue(left.acceptsDirection(359) && left.acceptsDirection(1) && left.acceptsDirection(360));
        assertFalse(left.acceptsDirection(180) || left.acceptsDirection(270));
        assertTrue(left.entryRectF.contains(190, 120) && !left.entryRectF.contains(90, 120));
        assertTrue(left.area.contains(-40, 120) && !left.area.contains(160, 120));
        // For a diagonal runway at 315, the test expects heading 135 accepted and 315 refused. It
        // also expects the entry box at the lower left (60, 190) rather than the upper right.
        LandingZone upRight = new LandingZone(context, R.color.green_800, 315, new RectF(100, 100, 150, 150), 200);
        assertTrue(upRight.acceptsDirection(135) && !upRight.acceptsDirection(315));
        assertTrue(upRight.entryRectF.contains(60, 190) && !upRight.entryRectF.contains(190, 60));
    }
}
