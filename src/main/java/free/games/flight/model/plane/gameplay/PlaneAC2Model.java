/*
 * A gameplay plane that hands tag, id, airfield id and density unchanged to GeneralPlaneModel,
 * then fixes size 28 and speed 1, and draws plane_ac_2.
 */
package free.games.flight.model.plane.gameplay;

import android.content.Context;
import android.graphics.drawable.RotateDrawable;

import free.games.flight.R;

public class PlaneAC2Model extends GeneralPlaneModel {

    public PlaneAC2Model(final String tag, final Integer id, final Integer airfieldId, final Float density) {
        super(tag, id, airfieldId, density);
        modelSize = 28;
        modelSpeed = 1;
    }

    @Override
    public RotateDrawable getRotateDrawable(final Context context) {
        return getRotateDrawable(context, R.drawable.plane_ac_2);
    }
}
