/*
 * Every completion goes through complete, including cancel and SettableFuture's set and
 * setException. Blocking gets wait on the object's monitor until complete stores a value and calls
 * notifyAll, and result decodes what was stored.
 */
package futures;

import concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future whose whole state is {@link #value}: null while pending, then the result, a Failure or a
 * Cancellation. Only the first completion counts.
 */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {
   /**
    * Stands in for a null result, because a null value field means still pending.
    */
   private static final Object NULL = new Object();

   public volatile Object value;

   public static final class Cancellation {
   }

   static final class Failure {
      final Throwable exception;

      Failure(Throwable exception) {
         this.exception = exception;
      }
   }

   /**
    * Synchronized so the check and the store act as one step; a later call, such as cancel after
    * set, returns false and changes nothing.
    */
   synchronized boolean complete(Object result) {
      if (value != null) {
         return false;
      }
      value = result == null ? NULL : result;
      notifyAll();
      return true;
   }

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      // Cancelling only stores a Cancellation; mayInterruptIfRunning is not read.
      return complete(new Cancellation());
   }

   @Override
   public boolean isCancelled() {
      return value instanceof Cancellation;
   }

   @Override
   public boolean isDone() {
      return value != null;
   }

   @Override
   public synchronized V get() throws InterruptedException, ExecutionException {
      // The loop rechecks after each wake-up because wait can return before anything completes.
      while (value == null) {
         wait();
      }
      return result();
   }

   @Override
   public synchronized V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
      // The deadline is fixed once, so repeated waits do not extend it: with 2 s given and 0.5 s
      // already spent, the next timedWait gets 1.5 s.
      long deadline = System.nanoTime() + unit.toNanos(timeout);
      while (value == null) {
         long left = deadline - System.nanoTime();
         if (left <= 0) {
            throw new TimeoutException();
         }
         // timedWait releases the monitor while it waits, so complete can still get in.
         TimeUnit.NANOSECONDS.timedWait(this, left);
      }
      return result();
   }

   @SuppressWarnings("unchecked")
   private V result() throws ExecutionException {
      Object result = value;
      if (result instanceof Cancellation) {
         throw new CancellationException();
      }
      if (result instanceof Failure) {
         throw new ExecutionException(((Failure) result).exception);
      }
      return result == NULL ? null : (V) result;
   }
}
