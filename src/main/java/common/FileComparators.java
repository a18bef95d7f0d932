package common;

import java.io.File;
import java.util.Comparator;

public final class FileComparators {
    /** Descending name order, as the store lists its session ids. */
    public static final Comparator<File> FILE_COMPARATOR = (a, b) -> b.getName().compareTo(a.getName());
    /** Oldest first: ascending name order, which the zero-padded event numbers make numeric order. */
    public static final Comparator<File> EVENT_COMPARATOR = (a, b) -> a.getName().compareTo(b.getName());
}
