/*
 * Holds encoders per class and serialises a root object to protobuf bytes. encode creates a fresh
 * ProtobufEncoder over the stream on every call and hands it to the root's object encoder. That
 * encoder writes the root's fields directly, with no tag or length prefix, while nested values are
 * resolved by the ProtobufEncoder through the same maps. Builder collects the registrations.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import config.EncoderConfig;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;

public class ObjectEncoderRegistry {
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public ObjectEncoderRegistry(Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(Object value, OutputStream stream) throws IOException {
        ProtobufEncoder localProtobufEncoder = new ProtobufEncoder(stream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        // A null root writes nothing; the lookup uses the exact runtime class, so a subclass of a
        // registered type throws.
        if (value != null) {
            ObjectEncoder localObjectEncoder = this.objectEncoders.get(value.getClass());
            if (localObjectEncoder == null) {
                throw new EncodingException("No encoder for " + value.getClass());
            }

            localObjectEncoder.encode(value, localProtobufEncoder);
        }
    }

    public static final class Builder implements EncoderConfig {
        public final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
        public final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
        public ObjectEncoder<Object> fallbackEncoder;
        /**
         * Used when no encoder matches a nested value; it throws with the value's class name.
         */
        public static final ObjectEncoder<Object> DEFAULT_FALLBACK_ENCODER = (obj, objectEncoderContext) -> {
            throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        };

        public Builder() {
            this.fallbackEncoder = DEFAULT_FALLBACK_ENCODER;
        }

        @Override
        public final EncoderConfig registerEncoder(Class classz, ObjectEncoder objectEncoder) {
            this.objectEncoders.put(classz, objectEncoder);
            // Dropping any value encoder for the class keeps one registration kind per class;
            // encodeValue checks object encoders first anyway.
            this.valueEncoders.remove(classz);
            return this;
        }
    }
}
