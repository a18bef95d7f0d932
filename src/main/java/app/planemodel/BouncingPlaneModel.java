/*
 * Adds edge bouncing to PlaneModel. detectNearMapBorder tests a position against the map bounds.
 * On the first step outside, it returns a mirrored heading and sets isBounced. The flag blocks
 * further bounces until a position is fully back inside.
 */
package app.planemodel;

import android.graphics.PointF;

public abstract class BouncingPlaneModel extends PlaneModel {

    public boolean isBounced = false;

    public BouncingPlaneModel(String label, Integer mapWidth, Integer mapHeight) {
        super(label, mapWidth, mapHeight);
    }

    public float calculateBounceDirection(float direction, boolean isWidth) {
        if (isWidth) {
            // Crossing the left or right edge mirrors across the vertical, turning 30 into 150.
            // The top or bottom edge mirrors across the horizontal, turning 30 into 330.
            return syncDirection(180 - direction);
        } else {
            return syncDirection(360 - direction);
        }
    }

    public float detectNearMapBorder(PointF position) {
        boolean isWidth = false;
        boolean isHeight = false;

        if (detectOutOfMapWidth(position.x)) {
            isWidth = true;
        }

        if (detectOutOfMapHeight(position.y)) {
            isHeight = true;
        }

        if (!isBounced && (isWidth || isHeight)) {
            isBounced = true;
            // When both edges are crossed at once, only the left-right mirror is applied.
            return calculateBounceDirection(getDirection(), isWidth);
        } else if (!isWidth && !isHeight && isBounced) {
            isBounced = false;
        }
        // -1 means no new heading for this step.
        return -1;
    }

    public boolean detectOutOfMapHeight(float y) {
        return y < 0 || y > mapHeight;
    }

    public boolean detectOutOfMapWidth(float x) {
        return x < 0 || x > mapWidth;
    }
}
