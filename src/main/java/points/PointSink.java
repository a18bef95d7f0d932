package points;

import android.graphics.PointF;

/**
 * Receives the points of a path, one at a time.
 */
public interface PointSink {
    void add(PointF p);
}
