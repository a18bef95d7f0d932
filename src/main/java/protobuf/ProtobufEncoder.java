/*
 * Writes objects in protobuf wire format: every field is a varint tag, the field number shifted
 * left three bits ORed with the wire type, followed by its payload. encodeValue picks the payload
 * form from the runtime type and routes it to encodeInt, encodeLong, encodeObject or a registered
 * encoder. Nested messages are length-prefixed, so encodeObject runs the object encoder twice:
 * first against a CountingOutputStream swapped into out, then against the real stream. Because out
 * and valueContext are mutated during encoding, one instance serves one encoding at a time.
 */
package protobuf;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

public final class ProtobufEncoder implements ObjectEncoderContext {
    public static final Charset UTF_8;
    public static final FieldDescriptor keyTag;
    public static final ObjectEncoder<Map.Entry<Object, Object>> MAP_ENTRY_ENCODER;
    public static final FieldDescriptor valueTag;

    static {
        // Key and value descriptors use field numbers 1 and 2, which is how each map entry is laid
        // out as a nested message.
        Protobuf.IntEncoding intEncoding = Protobuf.IntEncoding.DEFAULT;
        UTF_8 = Charset.forName("UTF-8");
        Annotation keyAnnotation = new ProtobufImpl(1, intEncoding);
        Map<Class<?>, Object> keyProperties = new HashMap<>();
        keyProperties.put(keyAnnotation.annotationType(), keyAnnotation);
        keyTag = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)), null);
        Annotation valueAnnotation = new ProtobufImpl(2, intEncoding);
        Map<Class<?>, Object> valueProperties = new HashMap<>();
        valueProperties.put(valueAnnotation.annotationType(), valueAnnotation);
        valueTag = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)), null);
        // A map entry is written as a nested message holding its key and its value.
        MAP_ENTRY_ENCODER = (entry, context) -> {
            context.add(keyTag, entry.getKey());
            context.add(valueTag, entry.getValue());
        };
    }

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final FieldValueEncoderContext valueContext;
    /**
     * Not final: encodeObject points it at a counting stream while measuring and restores it
     * afterwards.
     */
    public OutputStream out;

    public ProtobufEncoder(OutputStream out, Map<Class<?>, ObjectEncoder<?>> objectEncoders, Map<Class<?>, ValueEncoder<?>> valueEncoders, ObjectEncoder<Object> fallbackEncoder) {
        this.valueContext = new FieldValueEncoderContext(this);
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public static ByteBuffer allocateLittleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static Protobuf getProtobuf(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        } else {
            return protobuf;
        }
    }

    public static int getFieldNumber(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            // The field number is read from the ProtobufImpl tag, so each Protobuf value here must
            // be a ProtobufImpl or the cast throws.
            return ((ProtobufImpl) protobuf).tag;
        } else {
            throw new EncodingException("Field has no @Protobuf config");
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        // The add overloads pass skipDefault true, so zero, false and empty fields are left out of
        // the output.
        this.encodeLong(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        this.encodeInt(fieldDescriptor, value, true);
        return this;
    }

    public final ObjectEncoderContext encodeValue(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return this;
        } else if (obj instanceof CharSequence) {
            CharSequence sequence = (CharSequence) obj;
            if (skipDefault && sequence.length() == 0) {
                return this;
            } else {
                // Wire type 2 is length-delimited; e.g. field 3 gives tag 26, and "hi" is written
                // as 26, 2, 'h', 'i'. The length counts UTF-8 bytes, not chars.
                int tag = getFieldNumber(fieldDescriptor) << 3 | 2;
                this.writeVarInt32(tag);
                byte[] bytes = sequence.toString().getBytes(UTF_8);
                this.writeVarInt32(bytes.length);
                this.out.write(bytes);
                return this;
            }
        } else if (obj instanceof Collection) {
            // Each element becomes its own field with the same number, and skipDefault false keeps
            // zero or empty elements.
            for (Object element : (Collection<?>) obj) {
                this.encodeValue(fieldDescriptor, element, false);
            }

            return this;
        } else if (obj instanceof Map) {
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) obj).entrySet()) {
                // Each entry is a nested message with the key at field 1 and the value at field 2.
                // skipDefault false writes the entry even when its body is empty, while zero keys
                // or values inside it are left out by add.
                this.encodeObject(MAP_ENTRY_ENCODER, fieldDescriptor, entry, false);
            }

            return this;
        } else if (obj instanceof Double) {
            double doubleValue = (Double) obj;
            if (skipDefault && doubleValue == 0.0) {
                return this;
            } else {
                // Wire type 1 carries 8 bytes; field 1 gives tag 9.
                int tag = getFieldNumber(fieldDescriptor) << 3 | 1;
                this.writeVarInt32(tag);
                ByteBuffer buffer = allocateLittleEndian(8).putDouble(doubleValue);
                this.out.write(buffer.array());
                return this;
            }
        } else if (obj instanceof Float) {
            float floatValue = (Float) obj;
            if (skipDefault && floatValue == 0.0F) {
                return this;
            } else {
                // Wire type 5 carries 4 bytes; field 1 gives tag 13.
                int tag = getFieldNumber(fieldDescriptor) << 3 | 5;
                this.writeVarInt32(tag);
                ByteBuffer buffer = allocateLittleEndian(4).putFloat(floatValue);
                this.out.write(buffer.array());
                return this;
            }
        } else if (obj instanceof Number) {
            // Remaining numbers such as Integer, Long, Short or Byte are widened to long and
            // written as a 64-bit varint.
            long longValue = ((Number) obj).longValue();
            this.encodeLong(fieldDescriptor, longValue, skipDefault);
            return this;
        } else if (obj instanceof Boolean) {
            boolean booleanValue = (Boolean) obj;
            int intValue = booleanValue ? 1 : 0;
            this.encodeInt(fieldDescriptor, intValue, skipDefault);
            return this;
        } else if (obj instanceof byte[]) {
            byte[] bytes = (byte[]) obj;
            if (skipDefault && bytes.length == 0) {
                return this;
            } else {
                int tag = getFieldNumber(fieldDescriptor) << 3 | 2;
                this.writeVarInt32(tag);
                this.writeVarInt32(bytes.length);
                this.out.write(bytes);
                return this;
            }
        } else {
            // Lookups use the exact runtime class, in this order: object encoder, value encoder,
            // ProtoEnum number, enum ordinal, and then the fallback, which throws by default.
            ObjectEncoder oe = this.objectEncoders.get(obj.getClass());
            if (oe != null) {
                this.encodeObject(oe, fieldDescriptor, obj, skipDefault);
                return this;
            } else {
                ValueEncoder ve = this.valueEncoders.get(obj.getClass());
                if (ve != null) {
                    // The shared context is reset so that the encoded flag from a previous value
                    // does not block this one.
                    FieldValueEncoderContext context = this.valueContext;
                    context.encoded = false;
                    context.fieldDescriptor = fieldDescriptor;
                    context.skipDefault = skipDefault;
                    ve.encode(obj, context);
                    return this;
                } else if (obj instanceof ProtoEnum) {
                    int number = ((ProtoEnum) obj).getNumber();
                    // skipDefault is forced true here, so an enum whose number or ordinal is 0 is
                    // omitted even inside a collection.
                    this.encodeInt(fieldDescriptor, number, true);
                    return this;
                } else if (obj instanceof Enum) {
                    int ordinal = ((Enum) obj).ordinal();
                    this.encodeInt(fieldDescriptor, ordinal, true);
                    return this;
                } else {
                    this.encodeObject(this.fallbackEncoder, fieldDescriptor, obj, skipDefault);
                    return this;
                }
            }
        }
    }

    public final ProtobufEncoder encodeInt(FieldDescriptor fieldDescriptor, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return this;
        } else {
            Protobuf protobuf = getProtobuf(fieldDescriptor);
            // Wire type 0 (varint) leaves the low three bits zero; e.g. field 2 with value 1
            // writes 16, 1.
            int tag = ((ProtobufImpl) protobuf).tag << 3;
            this.writeVarInt32(tag);
            // Negative ints come out as five bytes; e.g. -1 writes FF FF FF FF 0F, because
            // writeVarInt32 shifts without sign.
            this.writeVarInt32(value);
            return this;
        }
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        return this.encodeValue(fieldDescriptor, obj, true);
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        int bool = value ? 1 : 0;
        this.encodeInt(fieldDescriptor, bool, true);
        return this;
    }

    public final ProtobufEncoder encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0L) {
            return this;
        } else {
            Protobuf protobuf = getProtobuf(fieldDescriptor);
            int tag = ((ProtobufImpl) protobuf).tag << 3;
            this.writeVarInt32(tag);
            this.writeVarInt64(value);
            return this;
        }
    }

    // Measures the nested message first, then writes it with its length prefix.
    public final <T> ProtobufEncoder encodeObject(ObjectEncoder<T> objectEncoder, FieldDescriptor fieldDescriptor, T value, boolean skipDefault) throws IOException {
        long length;
        try (CountingOutputStream countingStream = new CountingOutputStream()) {
            OutputStream previous = this.out;
            this.out = countingStream;

            try {
                objectEncoder.encode(value, this);
            } finally {
                // Restoring out in finally means an encoder that throws does not leave later
                // writes going to the counter.
                this.out = previous;
            }

            length = countingStream.bytesWritten;
        }

        // An empty body is skipped only when skipDefault is set; otherwise the field is written
        // with length 0.
        if (skipDefault && length == 0L) {
            return this;
        } else {
            // E.g. field 4 holding a message whose only field is int field 1 = 5: the body is 8,
            // 5, so this writes 34, 2, 8, 5.
            int fieldNumber = getFieldNumber(fieldDescriptor) << 3 | 2;
            this.writeVarInt32(fieldNumber);
            this.writeVarInt64(length);
            // The second pass must write exactly the counted bytes, so object encoders must be
            // deterministic and free of side effects; each nesting level is measured again,
            // repeating work.
            objectEncoder.encode(value, this);
            return this;
        }
    }

    // Writes the value as a base-128 varint.
    public final void writeVarInt32(int value) throws IOException {
        // Emits seven bits at a time, low group first, setting 0x80 on every byte but the last;
        // e.g. 300 writes 0xAC, 0x02. The unsigned shift ends the loop for negative values.
        for (; (value & ~0x7f) != 0L; value >>>= 7) {
            this.out.write(value & 0x7f | 0x80);
        }
        this.out.write(value & 0x7f);
    }

    // Writes the value as a base-128 varint.
    public final void writeVarInt64(long value) throws IOException {
        // Same scheme over 64 bits; e.g. -1L writes nine 0xFF bytes and then 0x01.
        for (; (~0x7fL & value) != 0L; value >>>= 7) {
            this.out.write((int) value & 0x7f | 0x80);
        }
        this.out.write((int) value & 0x7f);
    }
}
