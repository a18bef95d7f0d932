package androidx.work.impl;

import dao.WorkSpecDao;
import dao.WorkSpecDaoImpl;

/** Holds the stored work specs, in memory. */
public class WorkDatabase {
   private final WorkSpecDao workSpecDao = new WorkSpecDaoImpl();

   /** The work spec DAO. */
   public WorkSpecDao workSpecDao() {
      return workSpecDao;
   }
}
