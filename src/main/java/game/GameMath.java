package game;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.planemodel.LandingPlaneModel;
import points.PointSink;

/**
 * Static helpers of the game: random numbers and plane geometry.
 */
public final class GameMath {

    /** A random int in [0, n); 0 when n is 0. */
    public static int randomInt(int n) {
        return (int) (Math.random() * n);
    }

    /** offset plus a random part of range: randomFloat(70, 235) lies in [235, 305). */
    public static float randomFloat(float range, float offset) {
        return offset + (float) Math.random() * range;
    }

    /**
     * Adds the points from {@code from} toward (x, y), {@code step} apart; each step subtracts
     * (cos, sin) of the direction, as calculateModelPath does. {@code from} itself is not added.
     */
    public static void addPathPoints(float x, float y, PointF from, float direction, float step, PointSink sink) {
        float vectorX = (float) Math.cos(Math.toRadians(direction)) * step;
        float vectorY = (float) Math.sin(Math.toRadians(direction)) * step;
        int count = (int) (Math.hypot(x - from.x, y - from.y) / step);
        float currentX = from.x;
        float currentY = from.y;
        for (int i = 0; i < count; i++) {
            currentX -= vectorX;
            currentY -= vectorY;
            sink.add(new PointF(currentX, currentY));
        }
    }

    /** Two planes are near when their collision-detecting rects meet. */
    public static boolean areNear(LandingPlaneModel p, LandingPlaneModel q) {
        return RectF.intersects(p.getCollisionDetectingVisualRectF(), q.getCollisionDetectingVisualRectF());
    }

    /** Whether two circles overlap. */
    public static boolean circlesOverlap(float x1, float y1, float r1, float x2, float y2, float r2) {
        return Math.hypot(x2 - x1, y2 - y1) < r1 + r2;
    }

    public static Rect toRect(RectF rectF) {
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }
}
