package game.map;

import app.planemodel.PlaneModel2;

/**
 * Two planes that are near each other.
 */
public class CollisionModel {

    public final PlaneModel2 first;
    public final PlaneModel2 second;

    public CollisionModel(PlaneModel2 first, PlaneModel2 second) {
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
        return first.hashCode() + second.hashCode();
    }
}
