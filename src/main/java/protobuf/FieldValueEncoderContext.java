/*
 * Lets a ValueEncoder write a single value under the field that ProtobufEncoder.encodeValue set on
 * it. The encoder owns one instance and resets encoded, fieldDescriptor and skipDefault before
 * each use. Each add writes through the encoder and sets encoded, so a second value in one pass
 * throws.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;

import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

public class FieldValueEncoderContext implements ValueEncoderContext {
    public boolean encoded = false;
    public FieldDescriptor fieldDescriptor;
    public boolean skipDefault = false;
    public final ProtobufEncoder encoder;

    public FieldValueEncoderContext(ProtobufEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.encoded = true;
            this.encoder.encodeValue(this.fieldDescriptor, value, this.skipDefault);
            return this;
        }
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        if (this.encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        } else {
            this.encoded = true;
            // Booleans go out as a varint 1 or 0; with skipDefault set, false writes nothing.
            int i = value ? 1 : 0;
            this.encoder.encodeInt(this.fieldDescriptor, i, this.skipDefault);
            return this;
        }
    }
}
