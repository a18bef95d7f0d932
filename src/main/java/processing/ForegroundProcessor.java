package processing;

import work.ForegroundInfo;

/** Takes note of work items that run in the foreground. */
public interface ForegroundProcessor {
   void startForeground(String workSpecId, ForegroundInfo foregroundInfo);
}
