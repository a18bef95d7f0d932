package game.spawn;

import factory.GameModelFactory;
import io.reactivex.functions.Consumer;

/**
 * One spawn round: each value received makes a plane, handed to the factory's plane observable.
 */
public final class PlaneSpawner implements Consumer<Long> {

    public final GameModelFactory factory;
    public final long tick;

    public PlaneSpawner(GameModelFactory factory, long tick) {
        this.factory = factory;
        this.tick = tick;
    }

    @Override
    public void accept(Long index) {
        factory.planeObservable.onNext(factory.createPlane(tick, index.intValue()));
    }
}
