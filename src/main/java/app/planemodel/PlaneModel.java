/*
 * Base state and path logic for an object moving on a mapWidth by mapHeight map. Path points are
 * kept in dataPoints, which is locked on syncObject for adding, clearing, removal and last-point
 * reads. randomAdd and calculateModelPath build a straight 101-point path and then call the
 * subclass's update and moveModelStep. calculateDirection turns the path's opening stretch into a
 * heading in degrees, and syncDirection wraps headings back toward 0 to 360. The integer state
 * decides which is* queries hold: 2 and 4 flying, 8 landed, 9 selected, 10 crashed, 11 removed.
 */
package app.planemodel;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.RotateDrawable;

import java.util.ArrayList;
import java.util.Objects;

import game.GameMath;
import points.PointSink;

public abstract class PlaneModel implements PointSink {

    public final Object syncObject = new Object();
    public String label;
    public ArrayList<PointF> dataPoints;
    public float direction;
    public PointF position;
    public RectF positionModelRectF;
    /**
     * Minimum change in degrees before a newly measured heading replaces direction. It shrinks
     * toward 3 while small changes persist and resets to 10 when a heading is accepted.
     */
    public float directionChangeOffset = 10;

    public int mapWidth = 0;
    public int mapHeight = 0;

    public RotateDrawable rotateDrawable = null;
    public int state = 1;

    public PlaneModel(String label, Integer mapWidth, Integer mapHeight)
    {
        dataPoints = new ArrayList<PointF>();
        // -99 means no heading yet; the first measurement is taken as is, without the change
        // threshold.
        direction = -99;
        position = new PointF(0,0);
        positionModelRectF = null;
        this.label = Objects.requireNonNull(label);

        // Unboxing throws NullPointerException if either Integer argument is null.
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;

        this.rotateDrawable = null;
    }

    /**
     * As the PointSink, this appends each point under the lock.
     */
    @Override
    public void add(PointF p) {
        synchronized (syncObject) {
            dataPoints.add(p);
        }
    }

    public void addRawPoint(float x, float y) {
        PointF lastPoint;
        synchronized (syncObject) {
            // Only reading the last point holds the lock; GameMath.addPathPoints then receives
            // this model as its PointSink.
            lastPoint = dataPoints != null && !dataPoints.isEmpty() ? dataPoints.get(dataPoints.size() - 1) : null;
        }
        // New points continue from the path's end, or from the current position when the path is
        // empty.
        PointF from = lastPoint == null ? position : lastPoint;
        GameMath.addPathPoints(x, y, from,
                syncDirection(calculateDirection(x - from.x, y - from.y)), 1.0F, this);
    }

    public void randomAdd() {
        float x = 0;
        float y = 0;
        float startDirection = 0;

        // Launch side 0..3, each with its own start edge and heading range.
        int launchingSide = getRandomLaunchSide();
        int launchingPosition = 0;

        switch(launchingSide) {
            case 0:
                launchingPosition = GameMath.randomInt(mapWidth);
                break;
            case 1:
                launchingPosition = GameMath.randomInt(mapHeight);
                break;
            case 2:
                launchingPosition = GameMath.randomInt(mapWidth);
                break;
            case 3:
                launchingPosition = GameMath.randomInt(mapHeight);
                break;
            // Reached only if getRandomLaunchSide is overridden to return something outside 0 to
            // 3.
            default:
                throw new IllegalStateException("Invalid state "+launchingSide);
        }

        switch(launchingSide) {
            case 0:
                // Side 0 starts on the y = 0 edge, 1 on x = mapWidth, 2 on y = mapHeight, and 3 on
                // x = 0.
                x = launchingPosition;
                y = 0;
                startDirection = GameMath.randomFloat(70, 235);
                break;
            case 1:
                x = mapWidth;
                y = launchingPosition;
                startDirection = GameMath.randomFloat(70, 325);
                break;
            case 2:
                x = launchingPosition;
                y = mapHeight;
                startDirection = GameMath.randomFloat(70, 55);
                break;
            case 3:
                x = 0;
                y = launchingPosition;
                startDirection = GameMath.randomFloat(70, 145);
                break;
            default:
                throw new IllegalStateException("Invalid state "+launchingSide);
        }

        calculateModelPath(x, y, startDirection);
    }

    public int getRandomLaunchSide() {
        return GameMath.randomInt(4);
    }

    public abstract float getModelSpeed();
    public abstract float getModelSize();

    public void calculateModelPath(float startX, float startY, float direction) {
        float currentX = startX;
        float currentY = startY;
        float vectorX;
        float vectorY;
        float vectorDirection = direction;
        vectorDirection = syncDirection(vectorDirection);

        // One unit per path step.
        vectorX = (float) (Math.cos(Math.toRadians(vectorDirection)) * 1.0);
        vectorY = (float) (Math.sin(Math.toRadians(vectorDirection)) * 1.0);

        // The path restarts at the start point, and 100 more steps follow, for 101 points spaced
        // one unit apart.
        clearAndAdd(new PointF(currentX, currentY));

        for (int i = 0; i < 100; i++) {
            // Subtracting the unit vector pairs with calculateDirection's +180. Heading 180 has
            // cos -1, so x grows by 1 per step, toward a target lying in the +x direction.
            currentX -= vectorX;
            currentY -= vectorY;
            add(new PointF(currentX, currentY));
        }

        // update and moveModelStep run only after the whole path exists, so subclasses see it
        // complete.
        update();
        moveModelStep();
    }

    public abstract void moveModelStep();

    public RectF getPositionModelRectF() {
        return positionModelRectF;
    }

    public void clearAndAdd(PointF p) {
        synchronized (syncObject) {
            dataPoints.clear();
            dataPoints.add(p);
        }
    }

    public abstract void update();

    public void removeAllDataPointsInRectF(RectF rectF) {

        synchronized (syncObject) {

            // The loop stops at index 1, so the first point is never removed. Walking backward
            // keeps the remaining indexes valid after each removal.
            for (int i = dataPoints.size() - 1; i > 0; i--) {
                PointF point = dataPoints.get(i);
                if (rectF.contains(point.x, point.y)) {
                    dataPoints.remove(i);
                }
            }
        }
    }

    public int getDataPointsSize() {
        return dataPoints.size();
    }

    public PointF getLastPosition() {
        synchronized (syncObject) {
            if (dataPoints.isEmpty()) {
                // An empty path reports the current position as its last point.
                return position;
            }
            return dataPoints.get(dataPoints.size() - 1);
        }
    }

    public void calculateDirection() {

        float dx;
        float dy;
        float direction;
        PointF firstPosition;
        PointF endPosition;
        synchronized (syncObject) {
            // Needs at least 13 points, since the heading runs from point 0 to point 12; shorter
            // paths leave direction unchanged.
            if (dataPoints.size() < 13) {
                return;
            }

            firstPosition = dataPoints.get(0);
            endPosition = dataPoints.get(12);
        }

        dx = endPosition.x - firstPosition.x;
        dy = endPosition.y - firstPosition.y;

        direction = calculateDirection(dx, dy);

        if (this.direction == -99) {

            this.direction = direction;
        } else {

            // Example with offset 10: old 355 and new 2 differ by 353, which the wrap test treats
            // as a 7-degree turn. That change is rejected, and offset drops to 9. Old 10 and new
            // 30 differ by 20, which is accepted and resets offset to 10.
            float directionDifference = Math.abs(direction - this.direction);
            if (directionDifference > directionChangeOffset && directionDifference < 360 - directionChangeOffset) {
                this.direction = direction;
                this.directionChangeOffset = 10;
            } else if (directionDifference > 4 && directionChangeOffset > 3){
                directionChangeOffset--;
            }
        }
    }

    public void setPosition(PointF position) {
        this.position = position;
    }

    public float calculateDirectionByPosition(PointF from, float gotoX, float gotoY) {
        float dX = gotoX - from.x;
        float dY = gotoY - from.y;
        return calculateDirection(dX, dY);
    }

    public final float calculateDirection(float x, float y) {
        // atan2 returns -180 to 180 degrees, so the result spans 0 to 360 and points from the
        // target back toward the origin. For example, dx 1 and dy 0 give 180.
        return (float) Math.toDegrees(Math.atan2(y, x)) + 180;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public PointF getPosition() {
        return position;
    }

    public final int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RotateDrawable preLoadRotateDrawable(Context context) {
        // The drawable is loaded only once; later calls reuse it without calling
        // getRotateDrawable.
        if (rotateDrawable == null) {
            rotateDrawable = getRotateDrawable(context);
        }
        return getModelRotateDrawable();
    }

    public RotateDrawable getModelRotateDrawable() {
        // mutate gives this drawable its own state, so rotating it leaves other drawables from the
        // same resource unchanged.
        rotateDrawable.mutate();
        return rotateDrawable;
    }

    public void init(RotateDrawable rotateDrawable) {
        this.rotateDrawable = rotateDrawable;
        // The bounding rect is sized from getModelSize, so getPositionModelRectF returns null
        // until init has run.
        positionModelRectF = new RectF(0, 0, getModelSize(), getModelSize());
    }

    public abstract RotateDrawable getRotateDrawable(Context context);

    /**
     * Wraps by one turn only: -30 becomes 330 and 370 becomes 10, but -400 becomes -40. Both 0 and
     * 360 are left unchanged.
     */
    public float syncDirection(float direction) {
        if (direction < 0) {
            direction += 360;
        } else if (direction > 360) {
            direction -= 360;
        }
        return direction;
    }

    public boolean isFlying() {
        return getState() == 2 || getState() == 4;
    }

    public boolean isFlyingToLandingZone() {
        return getState() == 4;
    }

    public boolean isFlyingCustom() {
        return getState() == 2;
    }

    public boolean isCrashed() {
        return getState() == 10;
    }

    public boolean isSelected() {
        return getState() == 9;
    }

    public boolean isRemoved() {
        return getState() == 11;
    }

    public boolean isLanded() {
        return getState() == 8;
    }

    @Override
    public String toString() {
        return "PlaneModel: " + label;
    }
}
