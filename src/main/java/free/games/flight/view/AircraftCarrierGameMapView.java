/*
 * Airfield screen for the aircraft-carrier map. Its overrides fill GameMapView state: a
 * GameModelFactory for four plane model classes, the background and collision images, two paints,
 * a map rectangle derived from the view size, and two landing zones. addPlane sends each plane to
 * a zone by model type. It indexes landingZones by position, so the zones must already be added in
 * the order initLandingZones uses.
 */
package free.games.flight.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.planemodel.LandingPlaneModel;

import free.games.flight.R;
import free.games.flight.model.plane.gameplay.PlaneAC1Model;
import free.games.flight.model.plane.gameplay.PlaneAC2Model;
import free.games.flight.model.plane.gameplay.PlaneAC3Model;
import free.games.flight.model.plane.gameplay.PlaneAC4Model;

import factory.GameModelFactory;
import landing.LandingZone;

import game.view.GameMapView;

import java.util.Arrays;
import java.util.List;

public class AircraftCarrierGameMapView extends GameMapView {

    public AircraftCarrierGameMapView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initGameState() {
        // The factory receives the model classes in this order together with the display density.
        final List<Class<? extends LandingPlaneModel>> models = Arrays.asList(PlaneAC1Model.class,
                PlaneAC2Model.class, PlaneAC3Model.class, PlaneAC4Model.class);
        this.planeFactory = new GameModelFactory(getContext(), models, getResources()
                .getDisplayMetrics().density);
    }

    @Override
    public void initModelFactory() {
        // Loads the carrier background and the shared collision image into fields of the base
        // view.
        super.backgroundDrawable = loadDrawable(R.drawable.airfield_aircraft_carrier);
        super.collisionDrawable = loadDrawable(R.drawable.plane_collision);
    }

    @Override
    public void initViews() {
        // Each model is built once with fixed arguments, and the instances are not kept.
        new PlaneAC1Model("1", 2, 3, 4.0f);
        new PlaneAC2Model("1", 2, 3, 4.0f);
        new PlaneAC3Model("1", 2, 3, 4.0f);
        new PlaneAC4Model("1", 2, 3, 4.0f);
    }

    @Override
    public void initLandingZones() {
        // Size is read from the view only while mapWidth is still 0, so dimensions set earlier are
        // kept.
        if (mapWidth == 0) {
            mapWidth = getWidth();
            mapHeight = getHeight();
        }
        // The rectangle is 4 tenths of the width wide and starts 5.4 tenths from the left and 1.5
        // tenths of the height from the top. Its height is about 0.995 of its width. Example: a
        // 1000x600 view gives left 540, right 940, top 90 and bottom 90+398=488.
        final float widthSquare = mapWidth / 10f;
        final int baseMapHeight = mapHeight;

        final int width = (int) (widthSquare * 4f);
        final int left = (int) (widthSquare * 5.4f);
        int top = (int) ((baseMapHeight / 10f) * 1.5f);
        final int right = left + width;
        int bottom = top + (int) (width * 0.99525315f);

        // If the rectangle reaches the bottom edge, both edges move up by the overshoot plus
        // scaleValue(height). Example: a 1000x400 view gives top 60 and bottom 458, so both move
        // up by 58 plus scaleValue(400).
        if (baseMapHeight <= bottom) {
            final int diffMapBound = bottom - baseMapHeight + scaleValue(baseMapHeight);
            top -= diffMapBound;
            bottom -= diffMapBound;
        }
        mapBounds = new Rect(left, top, right, bottom);
        // Zone positions below are in hundredths of the rectangle's height and width.
        final float heightSquare = (bottom - top) / 100f;
        final float drawWidthSquare = (right - left) / 100f;

        // Index 0 is green: a 10 by 9 hundredths box at 7% across and 42.7% down, with a last
        // argument of 75 hundredths of the width.
        landingZones.add(new LandingZone(getContext(), R.color.green_900, 3,
                new RectF(mapBounds.left + drawWidthSquare * 7f, mapBounds.top + heightSquare * 42.7f,
                        mapBounds.left + drawWidthSquare * 7f + drawWidthSquare * 10f,
                        mapBounds.top + heightSquare * 42.7f + heightSquare * 9f),
                (int) (drawWidthSquare * 75f)));
        // Index 1 is purple: its width and its height are both 10 hundredths of the rectangle's
        // height, so the box is square in pixels.
        landingZones.add(new LandingZone(getContext(), R.color.deep_purple_400, 315,
                new RectF(mapBounds.left + drawWidthSquare * 7.4f, mapBounds.top + heightSquare
                        * 86.4f, mapBounds.left + drawWidthSquare * 7.4f + heightSquare * 10f, mapBounds
                        .top + heightSquare * 86.4f + heightSquare * 10f),
                (int) (drawWidthSquare * 65f)));
        validateAirfield(mapWidth, baseMapHeight, landingZones);
    }

    @Override
    public void initResources() {
        // linePaint uses the debug colour. pathPaint is a 2-pixel rounded stroke in the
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
        // The indices follow the order set in initLandingZones: AC1 and AC2 go to the purple zone
        // and AC3 and AC4 to the green one. Any other type throws before the base class sees it.
        if (plane instanceof PlaneAC1Model || plane instanceof PlaneAC2Model) {
            plane.setLandingZone(landingZones.get(1));
        } else if (plane instanceof PlaneAC3Model || plane instanceof PlaneAC4Model) {
            plane.setLandingZone(landingZones.get(0));
        } else {
            throw new IllegalStateException("unsupported plane");
        }
        super.addPlane(plane);
    }
}
