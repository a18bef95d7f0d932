package factory;

import android.content.Context;

import app.planemodel.LandingPlaneModel;
import game.GameMath;

import java.util.List;

public class GameModelFactory extends PlaneFactory {

    public final Context context;
    public final List<Class<? extends LandingPlaneModel>> models;
    public final float density;
    public int mapWidth;
    public int mapHeight;
    /** The level tick at which the next wave starts: the first one starts at once. */
    public long nextWaveTick = 0;
    public int waveCount = 0;

    public GameModelFactory(Context context, List<Class<? extends LandingPlaneModel>> models, float density) {
        this.context = context;
        this.models = models;
        this.density = density;
    }

    /**
     * Builds one of the map's plane types, loads its drawable and places it on a random edge.
     */
    public LandingPlaneModel createPlane(long tick, int index) {
        try {
            LandingPlaneModel plane = models.get(GameMath.randomInt(models.size()))
                    .getConstructor(String.class, Integer.class, Integer.class, Float.class)
                    .newInstance(tick + "-" + index, mapWidth, mapHeight, density);
            plane.init(plane.preLoadRotateDrawable(context));
            plane.randomAdd();
            return plane;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
