package futures;

/** A future completed from outside, by {@link #set} or {@link #setException}. */
public final class SettableFuture<V> extends AbstractFuture<V> {
   public boolean set(V value) {
      return complete(value);
   }

   public boolean setException(Throwable throwable) {
      return complete(new Failure(throwable));
   }
}
