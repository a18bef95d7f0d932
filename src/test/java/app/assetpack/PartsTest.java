/*
 * Covers small standalone pieces, each with a direct test. SlicedByteSource maps reads into a
 * window of a 100-byte source and clamps them to it. DelegatingProvider fails until a delegate is
 * set. Encoding is compared by name and has a fixed hash and text form.
 * ListItemHelper.getListElement checks an argument count before indexing.
 */
package app.assetpack;

import static org.junit.Assert.*;

import app.measurement.helper.ListItemHelper;
import com.google.android.gms.internal.measurement.zzbl;
import encoding.Encoding;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The plain parts: byte slices, the provider, Encoding, the list helper. */
public class PartsTest {
    /**
     * Byte i holds the value i, so each value read back names its own absolute offset.
     */
    static final byte[] BYTES = new byte[100];
    static {
        for (int i = 0; i < 100; i++) BYTES[i] = (byte) i;
    }
    /**
     * Serves any requested range straight from BYTES. The int casts are fine because the tests
     * only reach offsets under 100.
     */
    static final ByteSource SOURCE = new ByteSource() {
        @Override public InputStream openRange(long offset, long length) {
            return new ByteArrayInputStream(BYTES, (int) offset, (int) length);
        }
        @Override public long length() { return 100; }
        @Override public void close() {}
    };

    /**
     * Collects every byte until end of stream as space-separated decimal values, then trims the
     * trailing space.
     */
    static String read(ByteSource source, long offset, long length) throws Exception {
        StringBuilder read = new StringBuilder();
        try (InputStream in = source.openRange(offset, length)) {
            for (int b; (b = in.read()) != -1; ) read.append(b).append(' ');
        }
        return read.toString().trim();
    }

    @Test
    public void sliceReadsItsRangeClampedToTheSlice() throws Exception {
        // The slice starts at 10, so relative offset 5 with length 5 reads absolute bytes 15 to
        // 19.
        assertEquals("15 16 17 18 19", read(new SlicedByteSource(SOURCE, 10, 20), 5, 5));
        // Relative 15 plus 10 would run past the slice end at 30, so only the five bytes 25 to 29
        // come back.
        assertEquals("25 26 27 28 29", read(new SlicedByteSource(SOURCE, 10, 20), 15, 10));
        SlicedByteSource tail = new SlicedByteSource(SOURCE, 90, 20);
        // Start 90 with length 20 would end at 110, so the length is clamped to the 10 bytes the
        // source has.
        assertEquals(10, tail.length());
        assertEquals("97 98 99", read(tail, 7, 50));
        // With a negative start the slice still reports the requested length 3, and the read below
        // is expected to give the first two source bytes.
        SlicedByteSource head = new SlicedByteSource(SOURCE, -5, 3);
        assertEquals(3, head.length());
        assertEquals("0 1", read(head, -4, 2));
    }

    @Test
    public void providerHandsOnToItsDelegate() {
        DelegatingProvider provider = new DelegatingProvider();
        // Calling get before a delegate is assigned throws IllegalStateException.
        assertThrows(IllegalStateException.class, provider::get);
        provider.delegate = () -> "value";
        assertEquals("value", provider.get());
    }

    @Test
    public void encodingIsANamedValue() {
        Encoding json = new Encoding("json");
        assertEquals(new Encoding("json"), json);
        assertNotEquals(new Encoding("proto"), json);
        // The expected value is the name's String hash XORed with 1000003, so any change to the
        // hash formula fails here.
        assertEquals(3271912 ^ 1000003, json.hashCode()); // "json".hashCode() by hand
        assertEquals("Encoding{name=\"json\"}", json.toString());
    }

    @Test
    public void listHelperChecksTheCountThenReturnsTheElement() {
        List<String> args = Arrays.asList("a", "b", "c");
        // The declared count 3 matches the three arguments, so index 1 returns "b".
        assertEquals("b", ListItemHelper.getListElement(zzbl.GET, 3, args, 1));
        // A declared count of 2 disagrees with the three arguments and is rejected before any
        // element is read.
        assertThrows(IllegalArgumentException.class, () -> ListItemHelper.getListElement(zzbl.GET, 2, args, 1));
    }
}
