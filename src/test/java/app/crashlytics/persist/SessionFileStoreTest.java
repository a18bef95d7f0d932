/*
 * Exercises SessionFileStore on a FileStore rooted in a temporary folder. Events are written as
 * numbered JSON files in a per-session directory and trimmed to a limit from the settings
 * provider. Files and session ids are listed in a fixed order. Text is read and written as UTF-8.
 */
package app.crashlytics.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import persistence.FileStore;
import report.CrashlyticsReport.Session.Event;
import settings.DefaultSettingsProvider;

public class SessionFileStoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void persistsEventsAsJsonAndTrimsToMaxEvents() throws IOException {
        FileStore files = new FileStore(tmp.getRoot());
        // The settings provider gets 2, the event limit that the test name says the store trims
        // to.
        SessionFileStore store = new SessionFileStore(files, new DefaultSettingsProvider(2));
        store.persistEvent(new Event(1, "a"), "s1", false);
        // This event is the only one persisted with true, and its file is the one that gets the
        // trailing underscore below.
        store.persistEvent(new Event(2, "b"), "s1", true);
        store.persistEvent(new Event(3, "crash é"), "s1", false);
        String[] names = files.getSessionDirectory("s1").list();
        // File.list gives no defined order, so the names are sorted before comparing.
        Arrays.sort(names);
        // Three events were numbered 0 to 2; the oldest, number 0, was trimmed away so that two
        // remain.
        assertArrayEquals(new String[] {"event0000000001_", "event0000000002"}, names);
        // The newest file holds the third event as compact JSON, with the non-ASCII "é" read back
        // intact.
        assertEquals("{\"timestamp\":3,\"type\":\"crash é\"}", SessionFileStore.readFile(files.getSessionFile("s1", "event0000000002")));
    }

    @Test
    public void listsFilesAndSessionIdsInOrder() throws IOException {
        FileStore files = new FileStore(tmp.getRoot());
        // Spreads five empty files across the native-sessions, complete and reports directories to
        // check how listAllFiles orders them.
        for (File f : new File[] {new File(files.nativeSessionsDirectory, "a"), new File(files.completeDirectory, "c"),
                new File(files.nativeSessionsDirectory, "b"), new File(files.reportsDirectory, "d"), new File(files.reportsDirectory, "e")}) {
            f.createNewFile();
        }
        SessionFileStore store = new SessionFileStore(files, new DefaultSettingsProvider(8));
        List<String> names = new ArrayList<>();
        for (File f : store.listAllFiles()) names.add(f.getName());
        // Expected order: the complete directory first, then native sessions by descending name,
        // then reports by descending name.
        assertEquals(List.of("c", "b", "a", "e", "d"), names);
        // Persisting an event creates each session directory, and the ids are expected back in
        // descending order no matter the order they were created.
        for (String id : new String[] {"s2", "s3", "s1"}) store.persistEvent(new Event(0, "t"), id, false);
        assertEquals(List.of("s3", "s2", "s1"), new ArrayList<>(store.listSessionIds()));
    }

    @Test
    public void readsAndWritesUtf8() throws IOException {
        File file = tmp.newFile();
        // 10,000 characters; é takes 2 bytes and ✈ takes 3 in UTF-8, so the file should hold
        // 25,000 bytes.
        String text = "é✈".repeat(5000);
        SessionFileStore.writeFile(file, text);
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        assertEquals(text, SessionFileStore.readFile(file));
    }
}
