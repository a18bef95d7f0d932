/*
 * Base class for gameplay plane models that keeps a raw size and speed on top of
 * LandingPlaneModel. The reported size is multiplied by the display density given to the
 * constructor, while speed is returned unscaled. Subclasses can also load a RotateDrawable
 * resource through it.
 */
package free.games.flight.model.plane.gameplay;

import android.content.Context;
import android.graphics.drawable.RotateDrawable;

import androidx.appcompat.content.res.AppCompatResources;

import app.planemodel.LandingPlaneModel;

public abstract class GeneralPlaneModel extends LandingPlaneModel {

    public float modelSize;
    public float modelSpeed;
    public float density;


    public GeneralPlaneModel(final String tag, final Integer id, final Integer airfieldId, final Float density) {
        super(tag, id, airfieldId);
        this.density = density;
    }

    @Override
    public float getModelSize() {
        // Example: modelSize 40 with density 2.0 reports 80.
        return modelSize * density;
    }


    @Override
    public float getModelSpeed() {
        return modelSpeed;
    }

    public RotateDrawable getRotateDrawable(final Context context, final int drawableId) {
        return (RotateDrawable) AppCompatResources.getDrawable(context, drawableId);
    }
}
