package game.marker;

import android.graphics.RectF;
import android.graphics.drawable.RotateDrawable;

import app.planemodel.LandingPlaneModel;

/**
 * The mark of a landed plane: it rolls on along its heading until it has covered the runway.
 */
public class PlaneMarker {

    public final LandingPlaneModel plane;
    public final RotateDrawable rotateDrawable;
    public final RectF positionRectF;
    /** The same rect as positionRectF. */
    public final RectF bounds;
    public final float direction;
    public float rolled = 0;
    public boolean finished = false;
    public boolean dismissed = false;

    public PlaneMarker(LandingPlaneModel plane) {
        this.plane = plane;
        rotateDrawable = plane.getModelRotateDrawable();
        positionRectF = bounds = new RectF(plane.getPositionModelRectF());
        direction = plane.getDirection();
    }

    public void advance() {
        float speed = plane.getModelSpeed();
        positionRectF.offset(-(float) Math.cos(Math.toRadians(direction)) * speed,
                -(float) Math.sin(Math.toRadians(direction)) * speed);
        rolled += speed;
        finished = rolled >= plane.getLandingZone().size;
    }
}
