package encoders;

import java.io.IOException;
import java.io.Writer;

/** Writes an object as JSON to a Writer. */
public interface JsonEncoder {
    void encode(Object obj, Writer writer) throws IOException;
}
