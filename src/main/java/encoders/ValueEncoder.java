package encoders;

import java.io.IOException;

/** Writes an object as one single value into a context. */
public interface ValueEncoder<T> {
    void encode(T obj, ValueEncoderContext context) throws IOException;
}
