/*
 * Supplies a new TimeSource in mode 1, so each get() call returns a fresh clock that reads
 * wall-clock milliseconds.
 */
package clock;

import provider.InstanceProvider;

@SuppressWarnings("unused")
public final class WallClockSupplier implements InstanceProvider {
    public static final class WallClockSupplierHolder {
        public static final WallClockSupplier instance = new WallClockSupplier();
    }

    @Override
    public Object get() {
        return new TimeSource(1);
    }
}
