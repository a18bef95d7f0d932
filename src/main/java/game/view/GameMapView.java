/*
 * Draws an airfield map of planes and lets the player route one plane at a time by dragging from
 * it. The constructor runs the subclass hooks, then subscribes to the factory's plane stream so
 * that addPlane runs on the computation scheduler and grows the planes list while the UI thread
 * reads it in onDraw and onTouchEvent. The first onDraw asks the subclass for landing zones and
 * seeds one plane per zone. Touch handling turns finger moves into path points, and when the path
 * reaches a zone it finishes the path into that zone and drops the selection. startTimers and
 * cancelTimers start and stop the two interval streams.
 */
package game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import app.media.player.SoundEffectPlayer;
import app.planemodel.PlaneModel;
import app.planemodel.LandingPlaneModel;

import game.GameMap;
import game.GameMath;
import game.map.CollisionModel;
import landing.LandingZone;

import factory.GameModelFactory;

import game.marker.PlaneMarker;

import logging.GameLog;

import free.games.flight.R;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Subclasses must set planeFactory in initModelFactory, because the constructor reads its
 * planeObservable at once, and must set mapBounds and backgroundDrawable before the first draw.
 * Java runs these abstract hooks before any subclass field initializers, so the hooks cannot rely
 * on those fields.
 */
public abstract class GameMapView extends AppCompatImageView {

    private static final String TAG = "GameMapView";
    /**
     * Copied into planeFactory on the first draw, so they must hold the map size by then.
     */
    public int mapHeight, mapWidth;
    public Paint pathPaint, linePaint;
    public Drawable collisionDrawable, backgroundDrawable;
    /**
     * Copy-on-write because addPlane appends from a computation thread while the UI thread
     * iterates over the list; each add swaps in a new array, so readers see either the old list or
     * the new one.
     */
    public CopyOnWriteArrayList<LandingPlaneModel> planes = new CopyOnWriteArrayList<>();
    /**
     * At most one plane is selected at a time. It is set on ACTION_DOWN and cleared on ACTION_UP,
     * or when the dragged path enters the plane's zone.
     */
    public LandingPlaneModel selectedPlane = null;
    /**
     * Drawn above the background and below the paths, always tinted with the fixed landing-zone
     * colour.
     */
    public CopyOnWriteArrayList<PlaneMarker> markers = new CopyOnWriteArrayList<>();
    public GameModelFactory planeFactory;

    /**
     * onDraw passes this straight to setBounds, so it must be non-null before the first draw.
     */
    public Rect mapBounds;

    /**
     * While this is empty, onDraw calls initLandingZones and seeds planes. Once it holds zones,
     * that block is skipped.
     */
    public List<LandingZone> landingZones = new ArrayList<>();
    /**
     * Holds the plane-stream subscription. reset and onDetachedFromWindow clear it; clear disposes
     * the members but keeps the container usable.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public boolean performClick() {
        // onTouchEvent calls this on every ACTION_UP, so accessibility click handling sees the
        // gesture.
        return super.performClick();
    }
    /**
     * Timers
     */
    public Disposable spawnTimer = null;
    /**
     * Both timers are null while stopped. cancelTimers disposes them and nulls them, and
     * startTimers creates them again.
     */
    public Disposable gameTimer = null;
    public SoundEffectPlayer soundPlayer;
    public GameMap gameMap;
    public List<CollisionModel> collisionModels = new ArrayList<>();
    /**
     * A BehaviorSubject replays its latest GameMap to each new subscriber. The GameMap built at
     * the end of the constructor receives this subject, and reset completes it.
     */
    public BehaviorSubject<GameMap> gameMapSubject;
    /**
     * The game is running.
     */
    public volatile boolean running = true;
    /**
     * A 50x50 box around the last ACTION_DOWN. It stays null until the first down, and moves that
     * stay inside it are ignored.
     */
    public RectF touchRect = null;
    public AtomicLong frameCounter = new AtomicLong(0);


    /**
     * Order matters. initViews, initResources and initModelFactory run before the subject exists.
     * initGameState runs after the subject exists but before gameMap is assigned, and any gameMap
     * it sets is replaced at the end.
     */
    public GameMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initResources();
        initModelFactory();

        gameMapSubject = BehaviorSubject.create();
        initGameState();

        // subscribeOn and observeOn both use the computation scheduler, so addPlane never runs on
        // the UI thread. Errors and completion are only logged, and the last argument is an empty
        // onSubscribe consumer.
        final var disposable = planeFactory.planeObservable
                .subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.computation())
                .subscribe(this::addPlane,
                        throwable -> Log.e(TAG, "onError: GameMap subscriber", throwable),
                        () -> Log.i(TAG, "onComplete: GameMap subscriber"),
                        Functions.emptyConsumer());
        // Registered so that reset and detach dispose the subscription.
        disposables.add(disposable);

        gameMap = new GameMap(gameMapSubject);
    }


    /**
     * Subclasses should override
     */
    public abstract void initViews();

    public abstract void initResources();

    /**
     * Use this to initialize the plane factory
     */
    public abstract void initModelFactory();


    /**
     * Runs after gameMapSubject is created and before gameMap is assigned.
     */
    public abstract void initGameState();

    /**
     * Keeps 20% and truncates toward zero, e.g. 37 gives 7.4, then 7, and -7 gives -1.
     */
    public int scaleValue(int value) {
        return (int) (value * 0.2f);
    }

    /**
     * Subclasses must fill the landingZones list here.
     */
    public abstract void initLandingZones();

    /**
     * Completing the subject ends every GameMap subscriber, and a completed subject emits nothing
     * more. The spawn and game timers are left running; cancelTimers stops them.
     */
    public final void reset() {
        gameMapSubject.onComplete();
        disposables.clear();
        planeFactory.disposables.clear();
    }

    public Drawable loadDrawable(int resID) {
        // AppCompatResources resolves vector and themed drawables on all supported API levels.
        return AppCompatResources.getDrawable(getContext(), resID);
    }

    /**
     * @return the list of collision models
     */
    public List<CollisionModel> getCollisionModelList() {
        // Returns the live list itself, so callers' changes affect this view.
        return collisionModels;
    }

    public Subject<GameMap> getGameMapObservable() {
        return gameMapSubject;
    }

    public PlaneModel getSelectedPlaneModel() {
        return selectedPlane;
    }

    /**
     * Top and left are strict while bottom and right are not, so a rect with top 0 throws but a
     * bottom equal to mapHeight (e.g. 800 on an 800-high map) passes. The message includes the
     * zone's resolved colour as hex.
     */
    public final void validateLandingZone(
            int mapHeight,
            int mapWidth,
            RectF rect,
            @NonNull LandingZone landingZone) {
        if (
                rect.top <= 0 ||
                        rect.bottom > mapHeight ||
                        rect.left <= 0 ||
                        rect.right > mapWidth) {
            throw new IllegalArgumentException("The mapHeight is "
                    + mapHeight
                    + "x"
                    + mapWidth
                    + "(HxW) "
                    + "but the landingZone color:"
                    + "#" + Integer.toHexString(ContextCompat.getColor(getContext(), landingZone.colorResId))
                    + " is: "
                    + rect);
        }
    }

    /**
     * Adds the plane unless it still collides with another plane after ten attempts
     * to move it with <code>randomAdd()</code>.
     *
     * @param planeModel the plane to add
     */
    public void addPlane(@NonNull LandingPlaneModel planeModel) {
        // Stays true when planes is empty, because the inner loop then never runs and the plane is
        // added at once.
        boolean valid = true;
        // Checked first, so a plane with no zone is never moved or counted.
        if (planeModel.getLandingZone() == null) {
            throw new RuntimeException("Planemodel landingZone is null");
        }

        // Up to ten rounds. A round scans the planes, and at the first one that is near it moves
        // the new plane with randomAdd and starts a new round. The position after the tenth move
        // is never checked, so ten near hits in a row drop the plane even if that last move freed
        // it.
        for (int j = 0; j < 10; j++) {
            valid = true;
            for (int i = 0; i < planes.size(); i++) {
                LandingPlaneModel pm = planes.get(i);
                if (GameMath.areNear(planeModel, pm)) {
                    planeModel.randomAdd();
                    valid = false;
                    break;
                }
            }
            if (valid)
                break;
        }

        // A rejected plane is neither logged nor counted.
        if (!valid) return;

        planes.add(planeModel);
        // Runs on the computation thread, so gameMap and soundPlayer must be set before the first
        // plane arrives.
        this.gameMap.planeCount++;
        soundPlayer.playSound(51);
        Log.w(TAG, "onNextAddPlane: added plane: " + planeModel);
    }

    /**
     * Cancels the timers to stop updates to game map
     */
    public void cancelTimers() {
        // Cleared before the disposals, so playing is already false when the streams stop.
        this.gameMap.playing = false;

        if (this.gameTimer != null) {
            this.gameTimer.dispose();
            this.gameTimer = null;
        }
        if (this.spawnTimer != null) {
            this.spawnTimer.dispose();
            this.spawnTimer = null;
        }
    }

    /**
     * Starts the level tick (every 100 ms, the first after a second) and the gameplay frame
     * (every 20 ms) on the computation scheduler, and turns play on. Planes are added from the
     * first level tick, so the view must have been drawn once by then (the zones are laid out on
     * the first draw).
     */
    public void startTimers() {
        // Cancelling first means a second call never leaves two streams of each kind running.
        cancelTimers();
        this.gameMap.playing = true;
        // The first tick comes after 1000 ms, then one every 100 ms. In RxJava's subscribe the
        // three tasks sit in the onNext, onError and onComplete slots.
        this.spawnTimer = Observable.interval(1000, 100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe(new GameMapViewTask(this, 3), new GameMapViewTask(this, 4), new GameMapViewTask(this, 5));
        // Ticks every 20 ms, starting 20 ms after subscription, which is 50 ticks a second.
        this.gameTimer = Observable.interval(20, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribe(new GameMapViewTask(this, 6), new GameMapViewTask(this, 7), new GameMapViewTask(this, 8));
    }

    /**
     * Takes width before height but passes them to validateLandingZone as height then width. The
     * try wraps the whole loop, so the first bad zone is logged and the zones after it go
     * unchecked.
     */
    public void validateAirfield(int mapWidth, int mapHeight,
                                 @NonNull List<LandingZone> landingZones) {
        try {
            for (LandingZone landingZone : landingZones) {
                validateLandingZone(mapHeight, mapWidth, landingZone.entryRectF, landingZone);
                validateLandingZone(mapHeight, mapWidth, landingZone.detectingRectF, landingZone);
            }
        } catch (Exception ex) {
            GameLog.logError("validateAirfield failed", ex);
        }
    }


    //
    // draw functions
    //


    @Override
    public void onDetachedFromWindow() {
        // Only the subscriptions are cleared here; spawnTimer and gameTimer keep their
        // disposables.
        super.onDetachedFromWindow();

        disposables.clear();
        planeFactory.disposables.clear();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // This runs on each draw until initLandingZones fills the list, so a subclass that leaves
        // it empty reseeds on every draw.
        if (landingZones.isEmpty()) {
            initLandingZones();
            // The factory learns the map size before the zones are seeded, so that the seeded
            // planes bounce off the borders too.
            planeFactory.mapHeight = mapHeight;
            planeFactory.mapWidth = mapWidth;
            Context c = getContext();
            for (LandingZone landingZone : landingZones) {
                // Each zone gets exactly one seeded plane, built by the factory from the map size
                // set above.
                LandingPlaneModel planeModel = planeFactory.createPlane(-1L, 1);
                // mutate() detaches the loaded drawable from shared resource state before a new
                // instance is built from its constant state, so per-plane tinting does not reach
                // the resource cache.
                planeModel.init(
                        (RotateDrawable)
                                planeModel
                                        .preLoadRotateDrawable(c)
                                        .mutate()
                                        .getConstantState()
                                        .newDrawable()
                );
                // The seeded plane starts at the centre of the zone's entry rect.
                RectF zone = landingZone.entryRectF;
                PointF loc = new PointF(zone.centerX(), zone.centerY());
                planeModel.setPosition(loc);
                planeModel.setLandingZone(landingZone);
                // Initial heading for the landing zone's direction
                int directionValue;
                // Cardinal codes map to 270 - 90*d (0→270, 3→0), and diagonal codes d map to 360 -
                // d (45→315, 315→45). Any other code throws. onTouchEvent switches on the same set
                // of codes, so a new code must be added to all three switches.
                switch (landingZone.direction) {
                    case 0:
                        directionValue = 270;
                        break;
                    case 1:
                        directionValue = 180;
                        break;
                    case 2:
                        directionValue = 90;
                        break;
                    case 3:
                        directionValue = 0;
                        break;
                    case 45:
                        directionValue = 315;
                        break;
                    case 135:
                        directionValue = 225;
                        break;
                    case 315:
                        directionValue = 45;
                        break;
                    default:
                        throw new IllegalStateException("Invalid direction");
                }
                planeModel.setDirection(directionValue);
                // The plane is updated and stepped once before it becomes visible in planes.
                planeModel.update();
                planeModel.moveModelStep();
                planes.add(planeModel);
            }
            // Asks for another frame; this frame goes on to draw the planes just seeded.
            postInvalidate();
        }

        // Paint order sets the stacking: background, markers, paths, collision markers, then
        // planes on top.
        backgroundDrawable.setBounds(mapBounds);
        backgroundDrawable.draw(canvas);

        for (PlaneMarker planeMarker : markers) {
            RotateDrawable rd = planeMarker.rotateDrawable;
            rd.setColorFilter(getResources().getColor(R.color.model_set_to_landing_zone), PorterDuff.Mode.SRC_ATOP);
            Rect r = GameMath.toRect(planeMarker.positionRectF);
            rd.setBounds(r);
            // The level is the heading plus 270, e.g. a heading of 90 gives level 360.
            rd.setLevel((int) (planeMarker.direction + 270f));
            rd.draw(canvas);
        }

        for (int i = 0; i < planes.size(); i++) {
            LandingPlaneModel planeModel = planes.get(i);
            // The selected plane's path is recalculated on every frame while it is being dragged.
            if (planeModel.isSelected()) {
                planeModel.calculateSelectedPath();
            }
            // Selected planes and custom routes use their zone's path paint, planes flying to
            // their zone use the shared pathPaint, and any other plane draws no path.
            if (planeModel.isSelected() || planeModel.isFlyingCustom()) {
                canvas.drawPath(planeModel.getModelPath(), planeModel.getLandingZone().pathPaint);
            } else if (planeModel.isFlyingToLandingZone()) {
                canvas.drawPath(planeModel.getModelPath(), pathPaint);
            }
        }

        for (int i = 0; i < planes.size(); i++) {
            LandingPlaneModel planeModel = planes.get(i);
            // The collision marker appears only while the collision amount is positive.
            if (planeModel.getCollisionAmount() > 0) {
                collisionDrawable.setBounds(
                        GameMath.toRect(
                                planeModel.getCollisionDetectingVisualRectF()
                        )
                );
                collisionDrawable.draw(canvas);
            }
        }

        for (int i = 0; i < planes.size(); i++) {
            LandingPlaneModel model = planes.get(i);
            RotateDrawable rotateDrawable = model.getModelRotateDrawable();
            // Planes flying to their zone take the fixed colour; every other plane takes its
            // zone's colour value directly.
            if (model.isFlyingToLandingZone()) {
                rotateDrawable.setColorFilter(getResources()
                        .getColor(R.color.model_set_to_landing_zone), PorterDuff.Mode.SRC_ATOP);
            } else {
                rotateDrawable.setColorFilter(model.getLandingZone().color, PorterDuff.Mode.SRC_ATOP);
            }
            Rect r = GameMath.toRect(model.getPositionModelRectF());
            rotateDrawable.setBounds(r);
            rotateDrawable.setLevel((int) (model.getDirection() + 270f));
            rotateDrawable.draw(canvas);
        }
    }

    //
    // Touch Event
    //


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        // getAction keeps the pointer-index bits, so secondary-pointer actions, like
        // ACTION_CANCEL, reach default and return false without a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // No selection: the move is still consumed and redrawn, but adds no points.
                if (selectedPlane == null)
                    break;
                RectF eventRectF = new RectF(eventX, eventY, eventX, eventY);
                // The box is never moved during a drag, so any move that comes back inside it is
                // skipped as well.
                if (RectF.intersects(touchRect, eventRectF))
                    break;
                PointF lastTouch = selectedPlane.getLastPosition();
                // The step is 1/25 of the gap between the last path point and the finger. E.g.
                // from (100,100) to (200,150): the step is (4,2), the stop margins are max(10,
                // 3*step) = (12,10), and 22 points are added, ending at (188,144).
                float dx = lastTouch.x - eventX;
                float dy = lastTouch.y - eventY;
                dx /= 25;
                dy /= 25;
                // Keep adding points with addRawPoint
                float maxDx = Math.max(10f, Math.abs(dx) * 3);
                float maxDy = Math.max(10f, Math.abs(dy) * 3);
                float x = lastTouch.x;
                float y = lastTouch.y;
                STEPPER:
                while (Math.abs(eventX - x) > maxDx || Math.abs(eventY - y) > maxDy) {
                    x -= dx;
                    y -= dy;

                    LandingPlaneModel model = selectedPlane;
                    LandingZone landingZone = model.getLandingZone();
                    boolean canEnter = false;
                    // Entry needs three things: the candidate point lies in detectingRectF, the
                    // zone accepts the heading from the last position to that point, and the last
                    // position lies in entryRectF.
                    if (landingZone.detectingRectF.contains(x, y)) {
                        if (landingZone.acceptsDirection(model.calculateDirectionByPosition(model.getLastPosition(), x, y))) {
                            PointF pt = model.getLastPosition();
                            canEnter = landingZone.entryRectF.contains(pt.x, pt.y);
                        }
                    }
                    if (canEnter) {
                        {
                            LandingPlaneModel pm = selectedPlane;
                            LandingZone lz = pm.getLandingZone(); // Final Target
                            // Points inside the entry rect are removed before the approach points
                            // are appended.
                            pm.removeAllDataPointsInRectF(lz.entryRectF);

                            PointF lastModelPosition = pm.getLastPosition();

                            RectF finalTarget = lz.detectingRectF;
                            PointF targetPosition = new PointF();
                            // Cardinal zones aim 40 px inside one edge, with the offset along the
                            // edge set by GameMath.randomFloat on a third of the rect's width or
                            // height. E.g. left 300 and right 600 give sz 100. Diagonal zones aim
                            // at a corner.
                            switch (lz.direction) {
                                case 0: {
                                    float sz = (finalTarget.right - finalTarget.left) / 3;
                                    float randX = finalTarget.left + GameMath.randomFloat(sz, sz);
                                    targetPosition.x = randX;
                                    targetPosition.y = finalTarget.bottom - 40;
                                    break;
                                }
                                case 2: {
                                    float sz = (finalTarget.right - finalTarget.left) / 3;
                                    float randX = finalTarget.left + GameMath.randomFloat(sz, sz);
                                    targetPosition.x = randX;
                                    targetPosition.y = finalTarget.top + 40;
                                    break;
                                }
                                case 1: {
                                    float sz = (finalTarget.bottom - finalTarget.top) / 3;
                                    float randY = finalTarget.top + GameMath.randomFloat(sz, sz);
                                    targetPosition.y = randY;
                                    targetPosition.x = finalTarget.left + 40;
                                    break;
                                }
                                case 3: {
                                    float sz = (finalTarget.bottom - finalTarget.top) / 3;
                                    float randY = finalTarget.top + GameMath.randomFloat(sz, sz);
                                    targetPosition.y = randY;
                                    targetPosition.x = finalTarget.right - 40;
                                    break;
                                }
                                case 45:
                                    targetPosition.y = finalTarget.bottom;
                                    targetPosition.x = finalTarget.right;
                                    break;
                                case 135:
                                    targetPosition.y = finalTarget.bottom;
                                    targetPosition.x = finalTarget.left;
                                    break;
                                case 315:
                                    targetPosition.y = finalTarget.top;
                                    targetPosition.x = finalTarget.right;
                                    break;
                                default:
                                    throw new IllegalStateException("Invalid state: " + lz.direction);
                            }

                            // Current Position
                            float myX = lastModelPosition.x;
                            float myY = lastModelPosition.y;

                            // Diff
                            float dxf = (myX - targetPosition.x) / 10f;
                            float dyf = (myY - targetPosition.y) / 10f;
                            for (int i = 0; i < 10f; i++) {
                                myX -= dxf;
                                myY -= dyf;
                                pm.addRawPoint(myX, myY);
                            }

                            // Add one more point to the end
                            PointF endPoint = new PointF();
                            // For cardinal codes the extra 40 px cancels the inset above, so the
                            // end point sits on the rect's edge (code 0 ends at bottom). Diagonal
                            // targets are already corners.
                            switch (lz.direction) {
                                case 0:
                                    endPoint.x = targetPosition.x;
                                    endPoint.y = targetPosition.y + 40;
                                    break;
                                case 1:
                                    endPoint.x = targetPosition.x - 40;
                                    endPoint.y = targetPosition.y;
                                    break;
                                case 2:
                                    endPoint.x = targetPosition.x;
                                    endPoint.y = targetPosition.y - 40;
                                    break;
                                case 3:
                                    endPoint.x = targetPosition.x + 40;
                                    endPoint.y = targetPosition.y;
                                    break;
                                case 45:
                                case 135:
                                case 315:
                                    endPoint.x = targetPosition.x;
                                    endPoint.y = targetPosition.y;
                                    break;
                                default:
                                    throw new IllegalStateException("Unsupported");
                            }
                            pm.addRawPoint(endPoint.x, endPoint.y);
                            // The path is updated before the states change, and state 2 is set
                            // before state 4.
                            pm.update();
                            pm.setState(2);
                            pm.setState(4);
                            soundPlayer.playSound(53);
                            // Clearing the selection makes later moves and the ACTION_UP of this
                            // gesture do nothing to this plane.
                            selectedPlane = null;
                        }
                        // Leaves the stepping loop, so no points are added past the zone entry.
                        break STEPPER;
                    }
                    // The candidate point was not a zone entry, so it extends the path.
                    selectedPlane.addRawPoint(x, y);
                }


                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The offset centres the 50 px box on the touch point.
                touchRect = new RectF(0, 0, 50, 50);
                touchRect.offset(eventX - 25, eventY - 25);
                // Planes are checked in list order, and the first one whose rect meets the box is
                // selected.
                for (int i = 0; i < planes.size(); i++) {
                    LandingPlaneModel planeModel = planes.get(i);
                    if (RectF.intersects(touchRect, planeModel.getPositionModelRectF())) {
                        // The old selection returns to state 2 even when it is the plane being
                        // selected again.
                        if (selectedPlane != null) {
                            selectedPlane.setState(2);
                        }
                        soundPlayer.playSound(52);
                        selectedPlane = planeModel;
                        selectedPlane.setState(9);
                        // The path restarts from the plane's current position.
                        selectedPlane.clearAndAdd(selectedPlane.getPosition());
                        break;
                    }
                }
            }
            // A down that hits no plane is still consumed and redrawn.
            break;
            case MotionEvent.ACTION_UP:
                if (selectedPlane != null) {
                    // The lift point is appended however far it is from the last point, without
                    // stepping.
                    selectedPlane.addRawPoint(eventX, eventY);
                    selectedPlane.update();
                    selectedPlane.setState(2);
                    selectedPlane = null;
                }
                // Called on every ACTION_UP, whether or not a plane was selected.
                performClick();
                break;
            default:
                return false;
        }

        // Returning true keeps the gesture's later events coming to this view.
        invalidate();
        return true;
    }


    public void setDetectingLandingZoneRectF(RectF rectF) {
        // Replaces the first zone's detecting rect; ArrayList.get throws when no zones exist yet.
        landingZones.get(0).detectingRectF = rectF;
    }

    public void setHackSoundPool(SoundEffectPlayer hackSoundPool) {
        // addPlane and touch handling call this player directly, so it must be set before planes
        // or touches arrive.
        soundPlayer = hackSoundPool;
    }

    public void setLandingZone(LandingZone landingZone) {
        landingZones.clear();
        // A zone set before the first draw leaves the list non-empty, so onDraw then skips
        // initLandingZones and plane seeding.
        landingZones.add(landingZone);
    }
}
