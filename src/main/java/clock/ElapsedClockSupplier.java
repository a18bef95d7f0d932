/*
 * Supplies a new TimeSource in mode 0, so each get() call returns a fresh clock that measures time
 * since boot.
 */
package clock;

import provider.InstanceProvider;

@SuppressWarnings("unused")
public final class ElapsedClockSupplier implements InstanceProvider {
    public static final class ElapsedClockSupplierHolder {
        public static final ElapsedClockSupplier instance = new ElapsedClockSupplier();
    }

    @Override
    public Object get() {
        return new TimeSource(0);
    }
}
