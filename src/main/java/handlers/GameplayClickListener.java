/*
 * Routes clicks from gameplay screens to GameplayActivity, with action choosing the effect:
 * restart, resume, exit to the menu, show the game-over dialog, start a rewarded video, or, for
 * any action above 7, clear the crashed planes so play can continue. The video path subscribes the
 * kind-2 and kind-3 GameplayCallbacks to the reward stream, so a reward opens the success dialog
 * and an error opens the error dialog. That subscription is kept in activity.disposables.
 */
package handlers;

import android.util.Log;
import android.view.View;

import free.games.flight.R;
import free.games.flight.activity.GameplayActivity;
import free.games.gms.admob.VideoAdsException;

import java.util.ArrayList;

import ads.RewardedAdManager;
import app.planemodel.PlaneModel;
import game.GameMap;
import game.view.GameMapView;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableError;
import io.reactivex.subjects.PublishSubject;
import services.TestLabDetector;

public final class GameplayClickListener implements View.OnClickListener {
    public final int action;
    public final GameplayActivity activity;

    public GameplayClickListener(final GameplayActivity activity, final int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.restartGame();
                break;
            }

            case 1: {
                activity.restartGame();
                break;
            }

            case 2: {
                activity.resumeGame();
                break;
            }

            case 3: {
                activity.exitToMenu();
                break;
            }

            // handleWatchVideo
            case 4: {
                activity.logDialogButtonClick(R.string.dialog_crashed_button_continue_playing);

                // The game is paused and a stream is subscribed only when an ad is loaded.
                // Otherwise only the error dialog and the failure log follow.
                if (activity.videoAds.rewardedAd != null) {
                    activity.setGamePaused(true);

                    RewardedAdManager videoAds = activity.videoAds;
                    Observable observable;
                    if (TestLabDetector.isRunningInTestLab(activity)) {
                        // no rewarded video is shown on test devices
                        VideoAdsException exception = new VideoAdsException("running in Test lab");
                        // An error stream makes the kind-3 callback show the error dialog as soon
                        // as it is subscribed, so test devices go straight to the failure path.
                        observable = new ObservableError<>(Functions.justCallable(exception));
                    } else {
                        videoAds.rewardedAd.show(activity, videoAds);
                        // finish the previous reward stream and start a fresh one
                        videoAds.rewardItems.onComplete();
                        // A PublishSubject passes on only the items emitted after subscription, so
                        // the subscription below must be in place before the ad pushes its reward.
                        observable = videoAds.rewardItems = PublishSubject.create();
                    }
                    // The arguments are onNext, onError, onComplete and onSubscribe, and the last
                    // two do nothing.
                    Disposable disposable = observable.subscribe(
                            new GameplayCallbacks(activity, 2),
                            new GameplayCallbacks(activity, 3),
                            Functions.EMPTY_ACTION,
                            Functions.emptyConsumer());
                    activity.disposables.add(disposable);
                    activity.logWatchVideo(true);
                    activity.videoAds.isShowing = true;
                } else {
                    Log.e("GameplayActivity", "handleWatchVideo: videoAds is not loaded");
                    activity.showErrorDialog();
                    activity.logWatchVideo(false);
                }

                break;
            }

            case 5: {
                activity.exitToMenu();
                break;
            }

            case 6: {
                activity.showGameOverDialog();
                break;
            }

            case 7: {
                activity.showGameOverDialog();
                break;
            }

            // handleRemoveCrashedPlanes
            default: {
                Log.d("GameplayActivity", "handleRemoveCrashedPlanes() called");
                activity.showDialog(null);

                GameMapView gameMapView = activity.gameMapView;
                // Crashed planes are collected first and removed after the loop, because removing
                // them inside the index loop would skip the element that shifts into slot i.
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < gameMapView.planes.size(); i++) {
                    PlaneModel plane = gameMapView.planes.get(i);
                    if (plane.isCrashed()) {
                        list.add(plane);
                        plane.setState(11);
                    }
                }
                gameMapView.planes.removeAll(list);

                GameMap gameMap = activity.gameState;
                // Both flags are updated before the engine is notified, so the state it receives
                // no longer reports a crash.
                gameMap.crashedPlanesRemoved = true;
                gameMap.crashed = false;
                gameMap.engine.notifyStateChanged(gameMap);
                break;
            }
        }
    }
}
