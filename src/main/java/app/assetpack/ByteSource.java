/*
 * Abstract byte range: subclasses report a total length and open streams over offset-and-length
 * sub-ranges.
 */
package app.assetpack;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class ByteSource implements Closeable {

    public abstract InputStream openRange(long offset, long length) throws IOException;

    public abstract long length();
}
