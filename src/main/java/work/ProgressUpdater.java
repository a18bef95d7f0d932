package work;

/** Marks a class that stands in for writing the progress of work items. */
public interface ProgressUpdater {
}
