/*
 * Exposes a window of another ByteSource, with offsets clamped into the wrapped source's bounds.
 * The constructor fixes an absolute start and end. openRange shifts a relative range by start and
 * trims it to end.
 */
package app.assetpack;

import java.io.IOException;
import java.io.InputStream;

public final class SlicedByteSource extends ByteSource {
    public final ByteSource source;
    public final long start;
    public final long end;

    public SlicedByteSource(ByteSource source, long sliceOffset, long sliceCount) {
        this.source = source;
        start = clampOffset(sliceOffset);
        end = clampOffset(start + sliceCount);
    }

    @Override
    public final InputStream openRange(long offset, long length) throws IOException {
        // Example: for a 100-byte source with start 10 and end 50, openRange(45, 20) gives offset
        // min(55, 50) = 50 and end min(70, 50) = 50. The stream opened is therefore empty.
        long clampedOffset = Math.min(clampOffset(start + offset), end);
        long clampedEnd = Math.min(clampOffset(clampedOffset + length), end);
        return source.openRange(clampedOffset, clampedEnd - clampedOffset);
    }

    @Override
    public final long length() {
        return end - start;
    }

    @Override
    public final void close() {}

    public final long clampOffset(long offset) {
        if (offset < 0) {
            return 0;
        }
        if (offset > source.length()) {
            return source.length();
        }
        return offset;
    }
}
