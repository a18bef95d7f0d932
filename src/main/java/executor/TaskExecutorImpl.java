package executor;

import java.util.concurrent.Executor;

/** Runs work tasks on the background executor it is given. */
public class TaskExecutorImpl implements TaskExecutor {
   public final Executor backgroundExecutor;

   public TaskExecutorImpl(Executor backgroundExecutor) {
      this.backgroundExecutor = backgroundExecutor;
   }
}
