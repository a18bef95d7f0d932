package executor;

/** Runs the tasks of work items. */
public interface TaskExecutor {
}
