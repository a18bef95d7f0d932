package dao;

import androidx.work.WorkInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the state of each work spec in memory, by work spec id. */
public class WorkSpecDaoImpl implements WorkSpecDao {
   public final Map<String, WorkInfo.State> states = new ConcurrentHashMap<>();

   /** The state of the work spec, or null when none is stored under the id. */
   public WorkInfo.State getState(String workSpecId) {
      return states.get(workSpecId);
   }
}
