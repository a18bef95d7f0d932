/*
 * Airfield screen for the desert map. The overrides set up a GameModelFactory for three plane
 * model classes, the desert background and collision images, line and path paints, and a map
 * rectangle derived from the view size, with three landing zones placed inside it. addPlane
 * assigns each model type to a fixed zone index, so it relies on initLandingZones having filled
 * landingZones in its insertion order. A plane of any other class is rejected with an exception.
 */
package free.games.flight.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.planemodel.LandingPlaneModel;

import free.games.flight.R;
import free.games.flight.model.plane.gameplay.PlaneDesert1Model;
import free.games.flight.model.plane.gameplay.PlaneDesert2Model;
import free.games.flight.model.plane.gameplay.PlaneDesert3Model;

import factory.GameModelFactory;
import landing.LandingZone;

import game.view.GameMapView;

import java.util.Arrays;
import java.util.List;

public class DesertGameMapView extends GameMapView {

    public DesertGameMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initGameState() {
        // The model classes go to the factory in this order along with the display density.
        final List<Class<? extends LandingPlaneModel>> models = Arrays.asList(PlaneDesert1Model.class,
                PlaneDesert2Model.class, PlaneDesert3Model.class);
        this.planeFactory = new GameModelFactory(getContext(), models, getResources()
                .getDisplayMetrics().density);
    }

    @Override
    public void initModelFactory() {
        // Loads the desert background and the shared collision image into fields of the base view.
        super.backgroundDrawable = loadDrawable(R.drawable.airfield_desert);
        super.collisionDrawable = loadDrawable(R.drawable.plane_collision);
    }

    @Override
    public void initViews() {
        // Each model is constructed once with fixed arguments, and the results are discarded.
        new PlaneDesert1Model("1", 2, 3, 4.0f);
        new PlaneDesert2Model("1", 2, 3, 4.0f);
        new PlaneDesert3Model("1", 2, 3, 4.0f);
    }

    @Override
    public void initLandingZones() {
        // The view's own size is used only while mapWidth is still 0.
        if (mapWidth == 0) {
            mapWidth = getWidth();
            mapHeight = getHeight();
        }
        final float widthSquare = mapWidth / 10f;
        final int baseMapHeight = mapHeight;

        // The rectangle is 4.3 tenths of the width wide and starts 2.7 tenths from the left and
        // 1.8 tenths of the height from the top. Its height is about 1.056 times its width.
        final int width = (int) (widthSquare * 4.3f);
        final int left = (int) (widthSquare * 2.7f);
        int top = (int) ((baseMapHeight / 10f) * 1.8f);
        final int right = left + width;
        int bottom = top + (int) (width * 1.0563798f);

        // When scaleValue(height) is at least top, diffMapBound is zero or negative, so
        // subtracting it moves both edges down until top equals the scaled value. Example: top 100
        // and a scaled value of 130 give a diff of -30, which shifts the rectangle down by 30 and
        // keeps its height.
        final int scaledHeight = scaleValue(baseMapHeight);
        if (scaledHeight >= top) {
            final int diffMapBound = top - scaledHeight;
            top -= diffMapBound;
            bottom -= diffMapBound;
        }
        mapBounds = new Rect(left, top, right, bottom);
        // Zone coordinates are in hundredths of the rectangle's height and width.
        final float heightSquare = (bottom - top) / 100f;
        final float drawWidthSquare = (right - left) / 100f;

        // Index 0 is blue: it spans 53.5% to 62.1% across and the top 10% of the height, with a
        // last argument of 60 width hundredths.
        landingZones.add(new LandingZone(getContext(), R.color.model_landing_zone_blue50_800, 0,
                new RectF(mapBounds.left + drawWidthSquare * 53.5f, mapBounds.top, mapBounds.left
                        + drawWidthSquare * 62.1f, mapBounds.top
                        + heightSquare * 10f),
                (int) (drawWidthSquare * 60f)));
        // Index 1 is green: it spans 13% to 22% across and 40.3% to 48.5% down, with a last
        // argument of 85 width hundredths.
        landingZones.add(new LandingZone(getContext(), R.color.green_800, 3,
                new RectF(mapBounds.left + drawWidthSquare * 13f, mapBounds.top + heightSquare
                        * 40.3f, mapBounds.left + drawWidthSquare * 22f, mapBounds.top
                        + heightSquare * 48.5f),
                (int) (drawWidthSquare * 85f)));
        // Index 2 is purple: it sits on the left edge, 12% down, and both its sides are 10 width
        // hundredths, so it is square in pixels.
        landingZones.add(new LandingZone(getContext(), R.color.deep_purple_300, 45,
                new RectF(mapBounds.left, mapBounds.top + heightSquare * 12f, mapBounds.left
                        + drawWidthSquare * 10f, mapBounds.top + heightSquare * 12f + drawWidthSquare
                        * 10f),
                (int) (drawWidthSquare * 20f)));
        validateAirfield(mapWidth, baseMapHeight, landingZones);
    }

    @Override
    public void initResources() {
        // linePaint is filled and stroked in the debug colour. pathPaint is a 2-pixel stroke with
        // round joins and caps.
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.debug_color));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        pathPaint = new Paint();
        pathPaint.setColor(getResources().getColor(R.color.model_set_to_landing_zone));
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2.0f);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void addPlane(final LandingPlaneModel plane) {
        // Desert1 goes to the green zone (1), Desert3 to the purple zone (2) and Desert2 to the
        // blue zone (0). Any other type throws.
        if (plane instanceof PlaneDesert1Model) {
            plane.setLandingZone(landingZones.get(1));
        } else if (plane instanceof PlaneDesert3Model) {
            plane.setLandingZone(landingZones.get(2));
        } else if (plane instanceof PlaneDesert2Model) {
            plane.setLandingZone(landingZones.get(0));
        } else {
            throw new IllegalStateException("unsupported plane");
        }
        super.addPlane(plane);
    }
}
