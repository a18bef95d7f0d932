/*
 * Runs the callbacks of the game view's reactive streams, with kind choosing the branch: kind 0
 * adds a spawned plane, kind 3 handles a level tick that schedules plane bursts, kind 6 advances
 * one gameplay frame, and other kinds given to accept log the error and pass it to the view's game
 * map subject. run resets the view when a stream completes. Ticks and frames do nothing unless the
 * game map is playing. A frame moves all planes, then tests crashes, near misses and landings,
 * prunes stale near-miss pairs and markers, and requests a redraw.
 */
package game.view;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import app.planemodel.PlaneModel;
import app.planemodel.LandingPlaneModel;

import factory.GameModelFactory;
import game.GameMap;
import game.GameMath;
import game.map.CollisionModel;
import game.marker.PlaneMarker;
import game.spawn.PlaneSpawner;
import landing.LandingZone;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

// Event and completion callbacks of the GameMapView streams, selected by kind.
public final class GameMapViewTask implements Consumer<Object>, Action {
    /**
     * Kinds 0, 1, 3, 4 and 6 have their own accept branches and 2 and 5 their own run branches;
     * any other value falls to the last branch of each.
     */
    public final int kind;
    public final GameMapView view;

    public GameMapViewTask(GameMapView gameMapView, int i) {
        this.kind = i;
        this.view = gameMapView;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        int markerIndex = 0;
        if (i == 0) {
            this.view.addPlane((LandingPlaneModel) obj);
        } else if (i == 1) {
            GameMapView gameMapView = this.view;
            Throwable error = (Throwable) obj;
            Log.e("GameMapView", "initGameplayLevel: onError", error);
            // RxJava's onError terminates the subject, so after any of these error branches it
            // emits nothing more.
            gameMapView.gameMapSubject.onError(error);
        } else if (i == 3) {
            GameMapView gameMapView = this.view;
            if (gameMapView.gameMap.playing) {
                // getAndIncrement returns the value before incrementing, so each tick sees its own
                // number.
                long tick = gameMapView.frameCounter.getAndIncrement();
                GameModelFactory gameModelFactory = gameMapView.planeFactory;
                long nextWaveTick = gameModelFactory.nextWaveTick;
                // Once the tick reaches the scheduled wave tick, the next wave is set 1500 ticks
                // later and waveCount grows, which widens the range of burst sizes.
                if (tick >= nextWaveTick) {
                    gameModelFactory.nextWaveTick = nextWaveTick + 1500;
                    gameModelFactory.waveCount++;
                }
                if (tick % 100 == 0) {
                    // The number of planes in this round is a random number below waveCount, plus
                    // one.
                    long count = GameMath.randomInt(gameModelFactory.waveCount) + 1;
                    Scheduler scheduler = Schedulers.computation();
                    // Emits count values on the computation scheduler, the first with no delay and
                    // the rest 4000 ms apart; with count 3 the spawner is called at 0, 4 and 8
                    // seconds.
                    Observable<Long> source = Observable.intervalRange(0L, count, 0L, 4000L, TimeUnit.MILLISECONDS, scheduler);
                    Disposable subscription = source.observeOn(scheduler).subscribe(new PlaneSpawner(gameModelFactory, tick), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    gameModelFactory.disposables.add(subscription);
                }
            }
        } else if (i == 4) {
            GameMapView gameMapView = this.view;
            Throwable error = (Throwable) obj;
            Log.e("GameMapView", "levelTick: " + error);
            gameMapView.gameMapSubject.onError(error);
        } else if (i == 6) {
            GameMapView gameMapView = this.view;
            if (gameMapView.gameMap.playing) {
                int i3 = 0;
                // All planes are updated and moved before any pair is tested, so every test
                // compares positions from the same frame.
                while (i3 < gameMapView.planes.size()) {
                    LandingPlaneModel plane = gameMapView.planes.get(i3);
                    plane.update();
                    plane.moveModelStep();
                    i3++;
                }
                for (int i4 = 0; i4 < gameMapView.planes.size(); i4++) {
                    LandingPlaneModel plane = gameMapView.planes.get(i4);
                    // Starting past the outer index tests each unordered pair once.
                    for (int i5 = i4 + 1; i5 < gameMapView.planes.size(); i5++) {
                        PlaneModel other = gameMapView.planes.get(i5);
                        RectF positionModelRectF = plane.getPositionModelRectF();
                        RectF positionModelRectF2 = other.getPositionModelRectF();
                        boolean collided;
                        // The rectangle test is a cheap filter; only touching rectangles go on to
                        // the circle test, with radius half the rectangle height.
                        if (!RectF.intersects(positionModelRectF, positionModelRectF2)) {
                            collided = false;
                        } else {
                            PointF position = plane.getPosition();
                            float radius = (positionModelRectF.bottom - positionModelRectF.top) / 2.0f;
                            PointF position2 = other.getPosition();
                            float radius2 = (positionModelRectF2.bottom - positionModelRectF2.top) / 2.0f;
                            collided = GameMath.circlesOverlap(position.x, position.y, radius, position2.x, position2.y, radius2);
                        }
                        // A crash stops play and notifies the engine, but the loops still finish
                        // this frame, so further pairs can crash and landings are still checked.
                        if (collided) {
                            gameMapView.soundPlayer.playSound(6);
                            GameMap gameMap = gameMapView.gameMap;
                            gameMap.crashed = true;
                            gameMap.playing = false;
                            gameMap.engine.notifyStateChanged(gameMap);
                            plane.setState(10);
                            other.setState(10);
                        }
                        LandingPlaneModel nearby = gameMapView.planes.get(i5);
                        // A near pair is recorded only if no equal entry is already listed, so a
                        // pair that stays near across frames is added once.
                        if (GameMath.areNear(plane, nearby)) {
                            CollisionModel collisionModel = new CollisionModel(plane, nearby);
                            Iterator<CollisionModel> it = gameMapView.collisionModels.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    collisionModel.first.setCollision(true);
                                    collisionModel.second.setCollision(true);
                                    gameMapView.collisionModels.add(collisionModel);
                                    // The warning sound needs running set; clearing it and
                                    // restoring it after 1000 ms through ResumeTimerTask limits
                                    // the sound to once per second across all new near pairs.
                                    if (gameMapView.running) {
                                        gameMapView.soundPlayer.playSound(5);
                                        gameMapView.running = false;
                                        new Timer().schedule(new ResumeTimerTask(gameMapView), 1000L);
                                    }
                                    break;
                                } else if (it.next().equals(collisionModel)) {
                                    break;
                                }
                            }
                        }
                    }
                    LandingZone landingZone;
                    // Short-circuit evaluation assigns landingZone before it is read. A plane
                    // lands when it flies to its zone, has at most 150 data points, overlaps the
                    // zone area, misses the excluded area and moves in an accepted direction.
                    boolean landed = plane.isFlyingToLandingZone() && plane.getDataPointsSize() <= 150 && RectF.intersects((landingZone = plane.getLandingZone()).area, plane.getPositionModelRectF()) && !RectF.intersects(landingZone.excludedArea, plane.getPositionModelRectF()) && landingZone.acceptsDirection(plane.getDirection());
                    if (landed) {
                        Log.d("GameMapView", "landPlane() called with: planeModel = [" + plane + "]");
                        plane.setState(8);
                        gameMapView.planes.remove(plane);
                        // Removal shifts later planes down one index; stepping back makes the loop
                        // revisit this index so the next plane is not skipped.
                        i4--;
                        GameMap gameMap = gameMapView.gameMap;
                        gameMap.score = gameMap.score + 1;
                        gameMap.engine.notifyStateChanged(gameMap);
                        gameMapView.soundPlayer.playSound(4);
                        gameMapView.markers.add(new PlaneMarker(plane));
                    }
                }
                // A recorded pair is dropped once either plane is removed or landed or the two are
                // no longer near, and both collision flags are cleared.
                List<CollisionModel> list = gameMapView.collisionModels;
                ArrayList arrayList = new ArrayList();
                for (int i6 = 0; i6 < list.size(); i6++) {
                    CollisionModel collision = list.get(i6);
                    if (collision.first.isRemoved() || collision.second.isRemoved() || !(GameMath.areNear(collision.first, collision.second) && !collision.first.isLanded() && !collision.second.isLanded())) {
                        collision.first.setCollision(false);
                        collision.second.setCollision(false);
                        arrayList.add(collision);
                    }
                }
                // Stale entries are gathered during the scan and removed afterwards, since
                // removing inside the index loop would skip elements.
                list.removeAll(arrayList);
                List<PlaneMarker> list2 = gameMapView.markers;
                ArrayList arrayList2 = new ArrayList();
                for (int i7 = 0; i7 < list2.size(); i7++) {
                    PlaneMarker planeMarker = list2.get(i7);
                    // Finished or dismissed markers are removed; every other marker advances one
                    // step.
                    if (planeMarker.finished || planeMarker.dismissed) {
                        arrayList2.add(planeMarker);
                    } else {
                        planeMarker.advance();
                    }
                }
                list2.removeAll(arrayList2);
                // For each pair of remaining markers with intersecting bounds, the earlier one is
                // dismissed and removed next frame; with markers A, B, C where A overlaps C, A
                // goes while B and C stay.
                int size = list2.size();
                while (markerIndex < size) {
                    int i8 = markerIndex + 1;
                    for (int i9 = i8; i9 < size; i9++) {
                        PlaneMarker planeMarker = gameMapView.markers.get(markerIndex);
                        PlaneMarker otherMarker = gameMapView.markers.get(i9);
                        if (RectF.intersects(planeMarker.bounds, otherMarker.bounds)) {
                            planeMarker.dismissed = true;
                        }
                    }
                    markerIndex = i8;
                }
                // postInvalidate may be called off the UI thread and schedules a redraw of this
                // frame's state.
                gameMapView.postInvalidate();
            }
        } else {
            GameMapView gameMapView = this.view;
            Throwable error = (Throwable) obj;
            Log.e("GameMapView", "Gameplay: error" + error);
            gameMapView.gameMapSubject.onError(error);
        }
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        int i = this.kind;
        // Every completion resets the view; kinds 2 and 5 differ only in the logged message, and
        // any other kind logs gameplay completion.
        if (i == 2) {
            GameMapView gameMapView = this.view;
            Log.e("GameMapView", "initGameplayLevel: onComplete");
            gameMapView.reset();
        } else if (i == 5) {
            GameMapView gameMapView = this.view;
            Log.e("GameMapView", "levelTick: done");
            gameMapView.reset();
        } else {
            GameMapView gameMapView = this.view;
            Log.e("GameMapView", "Gameplay: done");
            gameMapView.reset();
        }
    }
}
