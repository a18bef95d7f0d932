package game;

import io.reactivex.subjects.Subject;

/**
 * The state of a game, published to the map view's subscribers on every change.
 */
public class GameMap {

    /** Planes added by the map view. */
    public int planeCount;
    /** Timers are running and planes move. */
    public boolean playing;
    public boolean crashed;
    public boolean crashedPlanesRemoved;
    /** Planes landed. */
    public int score;
    public final Engine engine;

    /**
     * The engine publishes each change. Play goes on while nothing has crashed: a crash stops it,
     * and clearing the crash (crashed planes removed) lets it go on.
     */
    public GameMap(Subject<GameMap> subject) {
        engine = gameMap -> {
            gameMap.playing = !gameMap.crashed;
            subject.onNext(gameMap);
        };
    }

    public interface Engine {
        void notifyStateChanged(GameMap gameMap);
    }
}
