package common;

import java.io.File;
import java.io.FilenameFilter;

public final class FileNameFilter {
    /** Session folders: the folders in the sessions directory. */
    public static final FilenameFilter SESSION_FILTER = (dir, name) -> new File(dir, name).isDirectory();
    /** Event files of a session: names starting with "event". */
    public static final FilenameFilter EVENT_FILTER = (dir, name) -> name.startsWith("event");
}
