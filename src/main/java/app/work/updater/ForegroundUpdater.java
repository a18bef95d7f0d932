/*
 * Moves a running work item into foreground execution on a background thread and reports the
 * outcome through a future. startForeground returns at once. The task checks the spec's stored
 * state, tells the processor to run the work in the foreground, then starts the system foreground
 * service with an intent built from the same id and info. Any failure, including a missing or
 * finished spec, completes the future with that exception.
 */
package app.work.updater;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;

import foreground.Processor;

import dao.WorkSpecDao;
import dao.WorkSpecDaoImpl;

import futures.AbstractFuture;
import futures.SettableFuture;

import executor.TaskExecutor;
import executor.TaskExecutorImpl;

import concurrent.ListenableFuture;

import work.ForegroundInfo;
import work.ForegroundSetter;
import work.Logger;

import java.util.UUID;

public class ForegroundUpdater implements ForegroundSetter {

   static {
      Logger.tagWithPrefix("WMFgUpdater");
   }

   /**
    * Must be a TaskExecutorImpl, since startForeground casts it to reach its background executor.
    */
   public final TaskExecutor taskExecutor;

   public final Processor tracker;
   public final WorkSpecDao workSpecDao;

   public ForegroundUpdater(@NonNull WorkDatabase workDatabase,
                            @NonNull Processor tracker,
                            @NonNull TaskExecutor taskExecutor) {
      this.tracker = tracker;
      this.taskExecutor = taskExecutor;
      this.workSpecDao = workDatabase.workSpecDao();
   }

   @NonNull
   @Override
   public ListenableFuture<Void> startForeground(@NonNull final Context context,
                                                 @NonNull final UUID id,
                                                 @NonNull final ForegroundInfo foregroundInfo) {
      // Only the background task completes this future, so callers see either null or the
      // exception that was thrown.
      final SettableFuture<Void> future = new SettableFuture<>();
      ((TaskExecutorImpl) taskExecutor).backgroundExecutor.execute(new Runnable() {
         @Override
         public void run() {
            try {
               // A cancelled future skips the work but is still completed below.
               if (!(future.value instanceof AbstractFuture.Cancellation)) {
                  String workSpecId = id.toString();
                  WorkInfo.State state = ((WorkSpecDaoImpl) workSpecDao).getState(workSpecId);
                  // A missing spec, or one that has finished, is rejected. The exception fails the
                  // future instead of escaping the executor.
                  if (state == null || state.isFinished()) {
                     throw new IllegalStateException("Calls to setForegroundAsync() must complete"
                        + " before a ListenableWorker"
                        + " signals completion of work by returning an"
                        + " instance of Result.");
                  }

                  // The processor is told first and the service intent second; if startService
                  // throws, the processor has already been updated and the future still fails.
                  tracker.startForeground(workSpecId, foregroundInfo);
                  Intent intent = SystemForegroundDispatcher.createStartForegroundIntent(context, workSpecId, foregroundInfo);
                  context.startService(intent);
               }
               future.set(null);
            } catch (Throwable throwable) {
               // Catching Throwable keeps errors such as a ClassCastException from the DAO cast
               // inside the future rather than on the executor thread.
               future.setException(throwable);
            }
         }
      });
      return future;
   }
}
