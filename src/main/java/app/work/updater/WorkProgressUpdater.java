/*
 * Keeps a work database and task executor for a ProgressUpdater; the class declares only a
 * constructor and fields.
 */
package app.work.updater;

import androidx.annotation.NonNull;
import androidx.work.impl.WorkDatabase;

import executor.TaskExecutor;

import work.Logger;
import work.ProgressUpdater;

public class WorkProgressUpdater implements ProgressUpdater {
   /**
    * Log tag built once, when the class loads.
    */
   public static final String TAG = Logger.tagWithPrefix("WorkProgressUpdater");
   public final TaskExecutor taskExecutor;
   public final WorkDatabase workDatabase;

   public WorkProgressUpdater(@NonNull WorkDatabase workDatabase,
                              @NonNull TaskExecutor taskExecutor) {
      this.workDatabase = workDatabase;
      this.taskExecutor = taskExecutor;
   }
}
