package persistence;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The store's folders under a root folder: one folder per session, native sessions, complete reports and reports. */
public class FileStore {
    public final File sessionsDirectory;
    public final File nativeSessionsDirectory;
    public final File completeDirectory;
    public final File reportsDirectory;

    public FileStore(File root) {
        sessionsDirectory = new File(root, "sessions");
        nativeSessionsDirectory = new File(root, "native-sessions");
        completeDirectory = new File(root, "complete");
        reportsDirectory = new File(root, "reports");
        for (File dir : new File[] {sessionsDirectory, nativeSessionsDirectory, completeDirectory, reportsDirectory}) {
            dir.mkdirs();
        }
    }

    /** A new mutable list of the array's items; empty for null (File.list() gives null when it cannot list). */
    public static <T> List<T> toList(T[] array) {
        return array == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(array));
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public File getSessionDirectory(String sessionId) {
        File dir = new File(sessionsDirectory, sessionId);
        dir.mkdirs();
        return dir;
    }

    public File getSessionFile(String sessionId, String fileName) {
        return new File(getSessionDirectory(sessionId), fileName);
    }

    public List<File> getNativeSessionFiles() {
        return toList(nativeSessionsDirectory.listFiles());
    }

    public List<File> getCompleteFiles() {
        return toList(completeDirectory.listFiles());
    }

    public List<File> getReportFiles() {
        return toList(reportsDirectory.listFiles());
    }
}
