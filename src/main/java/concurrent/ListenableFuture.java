package concurrent;

import java.util.concurrent.Future;

/** A future handed back by work calls. */
public interface ListenableFuture<V> extends Future<V> {
}
