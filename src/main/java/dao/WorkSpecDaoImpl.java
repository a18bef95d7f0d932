package dao;

import androidx.work.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the state of each work spec in memory, by work spec id. */
public class WorkSpecDaoImpl implements WorkSpecDao {
   public final Map<String, f_2> workSpecs = new ConcurrentHashMap<>();

   /** The state of the work spec, or null when none is stored under the id. */
   public f_2 getWorkSpec(String workSpecId) {
      return workSpecs.get(workSpecId);
   }
}
