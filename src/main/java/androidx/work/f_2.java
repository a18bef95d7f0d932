package androidx.work;

/** The state of a work spec. */
public enum f_2 {
   ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

   /** True once the work has finished: succeeded, failed or cancelled. */
   public boolean a() {
      return this == SUCCEEDED || this == FAILED || this == CANCELLED;
   }
}
