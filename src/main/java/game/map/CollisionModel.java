/*
 * An ordered pair of planes compared by identity: (p, q) equals (q, p) only when p == q, but the
 * summed hash is the same for both orders.
 */
package game.map;

import app.planemodel.LandingPlaneModel;

/**
 * Two planes that are near each other.
 */
public class CollisionModel {

    public final LandingPlaneModel first;
    public final LandingPlaneModel second;

    public CollisionModel(LandingPlaneModel first, LandingPlaneModel second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CollisionModel)) {
            return false;
        }
        CollisionModel other = (CollisionModel) o;
        return first == other.first && second == other.second;
    }

    @Override
    public int hashCode() {
        // A sum ignores order; overflow just wraps.
        return first.hashCode() + second.hashCode();
    }
}
