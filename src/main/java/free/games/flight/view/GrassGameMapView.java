/*
 * Airfield screen for the grass map. The overrides give GameMapView a GameModelFactory for two
 * plane model classes, the grass background and collision images, line and path paints, a map
 * rectangle derived from the view size, and two landing zones placed inside it. addPlane picks a
 * zone by model type and list index. It therefore depends on the order in which initLandingZones
 * adds the zones, and it throws for any other plane class.
 */
package free.games.flight.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.planemodel.LandingPlaneModel;

import free.games.flight.R;
import free.games.flight.model.plane.gameplay.PlaneGrass1Model;
import free.games.flight.model.plane.gameplay.PlaneGrass2Model;

import factory.GameModelFactory;
import landing.LandingZone;

import game.view.GameMapView;

import java.util.Arrays;
import java.util.List;

public class GrassGameMapView extends GameMapView {

    public GrassGameMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initGameState() {
        // The two model classes go to the factory in this order along with the display density.
        final List<Class<? extends LandingPlaneModel>> models = Arrays.asList(PlaneGrass1Model.class,
                PlaneGrass2Model.class);
        this.planeFactory = new GameModelFactory(getContext(), models, getResources()
                .getDisplayMetrics().density);
    }

    @Override
    public void initModelFactory() {
        // Loads the grass background and the shared collision image into fields of the base view.
        super.backgroundDrawable = loadDrawable(R.drawable.airfield_grass);
        super.collisionDrawable = loadDrawable(R.drawable.plane_collision);
    }

    @Override
    public void initViews() {
        // Each model is constructed once with fixed arguments, and the instances are dropped.
        new PlaneGrass1Model("1", 2, 3, 4.0f);
        new PlaneGrass2Model("1", 2, 3, 4.0f);
    }

    @Override
    public void initLandingZones() {
        // The view's size is read only while mapWidth is still 0.
        if (mapWidth == 0) {
            mapWidth = getWidth();
            mapHeight = getHeight();
        }
        final float widthSquare = mapWidth / 10f;
        final int baseMapHeight = mapHeight;

        // The rectangle is half the width wide, starts 0.6 tenths from the left and 3.2 tenths of
        // the height from the top, and is about 0.726 of its width tall. Example: a 1000x600 view
        // gives left 60, right 560, top 192 and bottom 192+362=554.
        final int width = (int) (widthSquare * 5f);
        final int left = (int) (widthSquare * 0.6f);
        int top = (int) ((baseMapHeight / 10f) * 3.2f);
        final int right = left + width;
        int bottom = top + (int) (width * 0.72554743f);

        // A scaled height at or below top leaves the rectangle alone. Otherwise both edges move
        // down until top equals the scaled value: top 192 with a scaled value of 200 moves the
        // rectangle down by 8.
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

        // Index 0 is blue: a box 9 width hundredths wide and 10.5 height hundredths tall at 88%
        // across and 54.5% down, with a last argument of 50 width hundredths.
        landingZones.add(new LandingZone(getContext(), R.color.model_landing_zone_blue50_800, 1,
                new RectF(mapBounds.left + drawWidthSquare * 88f, mapBounds.top + heightSquare
                        * 54.5f, mapBounds.left + drawWidthSquare * 88f + drawWidthSquare
                        * 9f, mapBounds.top + heightSquare * 54.5f + heightSquare * 10.5f),
                (int) (drawWidthSquare * 50f)));
        // Index 1 is orange: both its sides are 10 width hundredths, so it is square in pixels,
        // and it sits at 57% across and 2% down.
        landingZones.add(new LandingZone(getContext(), R.color.model_landing_zone_orange50_800, 135,
                new RectF(mapBounds.left + drawWidthSquare * 57f, mapBounds.top + heightSquare *
                        2f, mapBounds.left + drawWidthSquare * 57f + drawWidthSquare * 10f,
                        mapBounds.top + heightSquare * 2f + drawWidthSquare * 10f),
                (int) (drawWidthSquare * 25f)));
        validateAirfield(mapWidth, baseMapHeight, landingZones);
    }

    @Override
    public void initResources() {
        // linePaint uses the debug colour, and pathPaint draws 2-pixel rounded strokes in the
        // landing-path colour.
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
        // Grass1 goes to the orange zone (1) and Grass2 to the blue zone (0). Any other type
        // throws before reaching the base class.
        if (plane instanceof PlaneGrass1Model) {
            plane.setLandingZone(landingZones.get(1));
        } else if (plane instanceof PlaneGrass2Model) {
            plane.setLandingZone(landingZones.get(0));
        } else {
            throw new IllegalStateException("unsupported plane");
        }
        super.addPlane(plane);
    }
}
