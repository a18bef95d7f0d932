package landing;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

/**
 * A runway. The rect given is its threshold; planes come in from the side opposite the direction
 * code and roll on for {@code size} past its near edge. Codes and the way a landing plane moves:
 * 0 down, 1 left, 2 up, 3 right, 45 down-right, 135 down-left, 315 up-right.
 */
public class LandingZone {

    public final int colorResId;
    public final int color;
    public final Paint pathPaint;
    public final int direction;
    public final int size;
    /** The landing heading, in PlaneModel.calculateDirection's convention. */
    public final float landingDirection;
    /** The threshold: a path that reaches it from the entry is handed over. */
    public RectF detectingRectF;
    /** The threshold and the approach box before it. */
    public final RectF entryRectF;
    /** The runway: the threshold and size onwards. */
    public final RectF area;
    /** The approach box: a plane still touching it has not landed. */
    public final RectF excludedArea;

    public LandingZone(Context context, int colorResId, int direction, RectF rect, int size) {
        this.colorResId = colorResId;
        this.color = ContextCompat.getColor(context, colorResId);
        this.direction = direction;
        this.size = size;
        pathPaint = new Paint();
        pathPaint.setColor(color);
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2.0f);
        pathPaint.setStyle(Paint.Style.STROKE);

        int moveX;
        int moveY;
        switch (direction) {
            case 0: moveX = 0; moveY = 1; break;
            case 1: moveX = -1; moveY = 0; break;
            case 2: moveX = 0; moveY = -1; break;
            case 3: moveX = 1; moveY = 0; break;
            case 45: moveX = 1; moveY = 1; break;
            case 135: moveX = -1; moveY = 1; break;
            case 315: moveX = 1; moveY = -1; break;
            default: throw new IllegalArgumentException("Invalid direction " + direction);
        }
        landingDirection = (float) Math.toDegrees(Math.atan2(moveY, moveX)) + 180;

        detectingRectF = new RectF(rect);
        excludedArea = new RectF(rect);
        excludedArea.offset(-moveX * rect.width(), -moveY * rect.height());
        entryRectF = new RectF(rect);
        entryRectF.union(excludedArea);
        area = new RectF(rect);
        area.union(rect.centerX() + moveX * (size - rect.width() / 2),
                rect.centerY() + moveY * (size - rect.height() / 2));
    }

    /** Whether a plane with this heading lands here: within 60 degrees of the landing heading. */
    public boolean acceptsDirection(float heading) {
        float difference = Math.abs(heading - landingDirection) % 360;
        return Math.min(difference, 360 - difference) <= 60;
    }
}
