/*
 * Forwards get to a delegate Provider assigned later, throwing IllegalStateException while none is
 * set.
 */
package app.assetpack;

public final class DelegatingProvider implements Provider {
    public Provider delegate;

    @Override
    public final Object get() {
        Provider local = delegate;
        if (local == null) {
            throw new IllegalStateException();
        }
        return local.get();
    }
}
