/*
 * Saves crash-session data as files under a FileStore and reads it back. persistEvent encodes an
 * event to JSON and writes it into the session's directory under a name numbered from a
 * per-instance counter. It then trims that directory to the event limit taken from settings.
 * listAllFiles and listSessionIds gather what is stored, and readFile and writeFile do whole-file
 * UTF-8 text input and output.
 */
package app.crashlytics.persist;

import android.util.Log;

import report.CrashlyticsReport;

import persistence.FileStore;

import settings.DefaultSettingsProvider;
import settings.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

import encoders.JsonEncoder;

import text.FileNames;

import serialization.EventTransform;

import common.FileComparators;
import common.FileNameFilter;

public class SessionFileStore {

    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public static final int MAX_RETAINED_FILES = 15;

    public static final EventTransform transform = new EventTransform();
    public static final Comparator<? super File> fileComparator = FileComparators.FILE_COMPARATOR;
    public static final FilenameFilter sessionFileFilter = FileNameFilter.SESSION_FILTER;

    /**
     * Gives each persisted event a distinct number, even across threads; it starts at zero for
     * every new store instance.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final SettingsProvider settings;
    public final FileStore fileStore;

    /**
     * @param fileStore fileStore holds the base reference of the application's file store
     * @param settings  settings provider of the application
     */
    public SessionFileStore(final FileStore fileStore, final SettingsProvider settings) {
        this.fileStore = fileStore;
        this.settings = settings;
    }

    /** Get the contents of the given file as a string. */
    public static String readFile(final File file) throws IOException {
        String read;
        // Bytes are collected in memory and decoded once at the end, so a multi-byte UTF-8
        // character split across two 8 KB reads still decodes correctly.
        byte[] buffer = new byte[8192];
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try (final FileInputStream in = new FileInputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }
            read = new String(baos.toByteArray(), utf8Charset);
        }
        return read;
    }

    public static void writeFile(File file, String value) throws IOException {
        // The stream is opened without append, so any existing content is replaced; closing the
        // writer flushes the encoded text.
        try (final OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file), utf8Charset)) {
            os.write(value);
        }
    }

    public final void deleteFiles(List<File> files) {
        for (File file : files) {
            // A false result from delete is ignored and the loop moves on to the next file.
            file.delete();
        }
    }

    public final List<File> listAllFiles() {
        final List<File> allFiles = new ArrayList<>();
        allFiles.addAll(fileStore.getNativeSessionFiles());
        allFiles.addAll(fileStore.getCompleteFiles());
        // Native session and complete files are sorted as one group, and report files are sorted
        // on their own and appended after them, so reports come last whatever the comparator says.
        Collections.sort(allFiles, fileComparator);
        List<File> reportFiles = fileStore.getReportFiles();
        Collections.sort(reportFiles, fileComparator);
        allFiles.addAll(reportFiles);
        return allFiles;
    }

    public SortedSet<String> listSessionIds() {
        // Entry names in the sessions directory, largest string first, so "b" comes before "a".
        return new TreeSet<>(FileStore.toList(fileStore.sessionsDirectory.list())).descendingSet();
    }

    /**
     * Persist an event for the given session.
     */
    public void persistEvent(final CrashlyticsReport.Session.Event event,
                      final String sessionId,
                      final boolean isHighPriority) {
        // The cast requires settings to be a DefaultSettingsProvider.
        final int maxEventsToKeep = ((DefaultSettingsProvider) settings).getSettingsData().getLimits().maxEvents;
        final JsonEncoder encoder = EventTransform.JSON_ENCODER;
        final StringWriter writer = new StringWriter();
        try {
            encoder.encode(event, writer);
        } catch (IOException e) {
            // ignored; whatever was written so far is kept
        }
        final String json = writer.toString();
        // The number is zero-padded to ten digits, so 7 becomes "0000000007" and string order
        // matches numeric order; high-priority events pass "_" as an extra name part.
        final int eventNumber = eventCounter.getAndIncrement();
        final String nonFatalTag = (isHighPriority) ? "_" : "";
        final String eventFileName =
                FileNames.buildFileName("event", String.format(Locale.US, "%010d", eventNumber), nonFatalTag);

        try {
            writeFile(fileStore.getSessionFile(sessionId, eventFileName), json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        // Now, ensure we don't have too many events stored for the session.
        // This ensures we throw out old events when the limit is reached.

        final List<File> eventFiles =
                FileStore.toList(fileStore.getSessionDirectory(sessionId).listFiles(FileNameFilter.EVENT_FILTER));
        // Trimming runs even when the write above failed. Files are deleted from the front of the
        // comparator order until the count is at most the limit. With a limit of 64 and 66 files,
        // the first two are removed, and a limit of 0 removes them all.
        Collections.sort(eventFiles, FileComparators.EVENT_COMPARATOR);
        int eventCount = eventFiles.size();
        for (File eventFile : eventFiles) {
            if (eventCount <= maxEventsToKeep) {
                break;
            }
            FileStore.deleteFile(eventFile);
            eventCount--;
        }
    }

}
