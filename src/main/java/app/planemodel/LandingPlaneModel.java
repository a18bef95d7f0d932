package app.planemodel;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import landing.LandingZone;

/**
 * A plane of the game. It flies along its queued points, which lie one unit apart, at its speed
 * in points per step, flies on straight when they run out, and turns at the map borders.
 */
public abstract class LandingPlaneModel extends BouncingPlaneModel {

    public LandingZone landingZone;
    /** The queued points as a path, for drawing. */
    public Path modelPath = new Path();
    /** One for each near pair the plane is in. */
    public int collisionAmount = 0;
    /** Twice the model size around the plane: two planes whose rects meet are near. */
    public final RectF collisionDetectingRectF = new RectF();

    public LandingPlaneModel(String label, Integer mapWidth, Integer mapHeight) {
        super(label, mapWidth, mapHeight);
    }

    public LandingZone getLandingZone() {
        return landingZone;
    }

    public void setLandingZone(LandingZone landingZone) {
        this.landingZone = landingZone;
    }

    public void setCollision(boolean collision) {
        collisionAmount += collision ? 1 : -1;
    }

    public int getCollisionAmount() {
        return collisionAmount;
    }

    public RectF getCollisionDetectingVisualRectF() {
        return collisionDetectingRectF;
    }

    public Path getModelPath() {
        return modelPath;
    }

    public void calculateSelectedPath() {
        Path path = new Path();
        synchronized (syncObject) {
            for (int i = 0; i < dataPoints.size(); i++) {
                PointF p = dataPoints.get(i);
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
        }
        modelPath = path;
    }

    /**
     * A new heading sends the plane straight on from where it is.
     */
    @Override
    public void setDirection(float direction) {
        super.setDirection(direction);
        calculateModelPath(position.x, position.y, direction);
    }

    @Override
    public void update() {
        calculateDirection();
        calculateSelectedPath();
    }

    /**
     * A selected plane whose points have run out waits for the finger; others fly on straight.
     */
    @Override
    public void moveModelStep() {
        boolean ranOut;
        synchronized (syncObject) {
            for (int i = 0; i < getModelSpeed() && dataPoints.size() > 1; i++) {
                dataPoints.remove(0);
            }
            position = dataPoints.get(0);
            ranOut = dataPoints.size() == 1 && !isSelected();
        }
        float half = getModelSize() / 2;
        positionModelRectF.offsetTo(position.x - half, position.y - half);
        collisionDetectingRectF.set(position.x - 2 * half, position.y - 2 * half,
                position.x + 2 * half, position.y + 2 * half);

        float bounceDirection = detectNearMapBorder(position);
        if (bounceDirection != -1) {
            calculateModelPath(position.x, position.y, bounceDirection);
        } else if (ranOut) {
            calculateModelPath(position.x, position.y, getDirection());
        }
    }
}
