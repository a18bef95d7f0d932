package dao;

/** Reads the stored work specs. */
public interface WorkSpecDao {
}
