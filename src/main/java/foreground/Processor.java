package foreground;

import processing.ForegroundProcessor;

import work.ForegroundInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the foreground info of each work item moved into the foreground, by work spec id. */
public class Processor implements ForegroundProcessor {
   public final Map<String, ForegroundInfo> foregroundInfos = new ConcurrentHashMap<>();

   @Override
   public void startForeground(String workSpecId, ForegroundInfo foregroundInfo) {
      foregroundInfos.put(workSpecId, foregroundInfo);
   }
}
