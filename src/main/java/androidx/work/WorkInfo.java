package androidx.work;

/** What is known of a work item. */
public final class WorkInfo {
   /** The state of a work spec. */
   public enum State {
      ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

      /** True once the work has finished: succeeded, failed or cancelled. */
      public boolean isFinished() {
         return this == SUCCEEDED || this == FAILED || this == CANCELLED;
      }
   }
}
