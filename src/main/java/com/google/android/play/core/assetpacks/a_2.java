package com.google.android.play.core.assetpacks;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.planemodel.PlaneModel2;
import io.reactivex.exceptions.Exceptions;
import points.PointSink;

/**
 * Static helpers of the game, kept under this name for their callers.
 */
public final class a_2 {

    /** A random int in [0, n); 0 when n is 0. */
    public static int g(int n) {
        return (int) (Math.random() * n);
    }

    /** offset plus a random part of range: h(70, 235) lies in [235, 305). */
    public static float h(int range, int offset) {
        return offset + (float) Math.random() * range;
    }

    public static float f(float range, float offset) {
        return offset + (float) Math.random() * range;
    }

    /**
     * Adds the points from {@code from} toward (x, y), {@code step} apart; each step subtracts
     * (cos, sin) of the direction, as calculateModelPath does. {@code from} itself is not added.
     */
    public static void a(float x, float y, PointF from, float direction, float step, PointSink sink) {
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
    public static boolean j(PlaneModel2 p, PlaneModel2 q) {
        return RectF.intersects(p.getCollisionDetectingVisualRectF(), q.getCollisionDetectingVisualRectF());
    }

    /** Whether two circles overlap. */
    public static boolean c(float x1, float y1, float r1, float x2, float y2, float r2) {
        return Math.hypot(x2 - x1, y2 - y1) < r1 + r2;
    }

    public static Rect d(RectF rectF) {
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }

    public static void k(Throwable t) {
        Exceptions.throwIfFatal(t);
    }
}
