/*
 * Byte-exact tests of the protobuf encoder. Object encoders add numbered fields, and encode writes
 * them as varints, fixed-width floats, length-prefixed strings, bytes and nested messages. Zero
 * and empty singular values are skipped. Each expected field starts with (number << 3) | wire
 * type.
 */
package protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.EncodingException;
import config.EncoderConfig;
import encoders.FieldDescriptor;
import encoders.ValueEncoder;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class ProtobufEncoderTest {
    static final class Person {
        final int id; final String name; final boolean admin; final Person boss;
        Person(int id, String name, boolean admin, Person boss) { this.id = id; this.name = name; this.admin = admin; this.boss = boss; }
    }
    /** Any values; value i gets field number i + 1. */
    static final class M { final Object[] v; M(Object... v) { this.v = v; } }
    static final class V { final String s; V(String s) { this.s = s; } }
    enum Plain { A, B }
    /**
     * ZERO has number 0 and SEVEN has number 7, so ProtoEnum numbers differ from ordinals except
     * at 0.
     */
    enum Num implements ProtoEnum { ZERO, SEVEN; public int getNumber() { return ordinal() * 7; } }

    static FieldDescriptor f(int tag) {
        return new FieldDescriptor("f" + tag, Map.<Class<?>, Object>of(Protobuf.class, new ProtobufImpl(tag, Protobuf.IntEncoding.DEFAULT)), null);
    }

    static byte[] encode(Object msg, ValueEncoder<V> valueEncoder) throws IOException {
        ObjectEncoderRegistry.Builder builder = new ObjectEncoderRegistry.Builder();
        EncoderConfig config = builder;
        config.registerEncoder(Person.class, (p, c) -> c.add(f(1), p.id).add(f(2), p.name).add(f(3), p.admin).add(f(4), p.boss));
        config.registerEncoder(M.class, (m, c) -> { for (int i = 0; i < m.v.length; i++) c.add(f(i + 1), m.v[i]); });
        builder.valueEncoders.put(V.class, valueEncoder);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectEncoderRegistry(builder.objectEncoders, builder.valueEncoders, builder.fallbackEncoder).encode(msg, out);
        return out.toByteArray();
    }

    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) b[i] = (byte) values[i];
        return b;
    }

    @Test
    public void encodesAMessageThroughRegisteredEncoders() throws IOException {
        Person boss = new Person(1, "", false, null);
        // 150 encodes as 0x96 0x01: the low seven bits 0x16 plus the continuation bit, then 1.
        // 0x22 2 holds the boss as a nested message, where only id 1 remains because its empty
        // name and false flag are skipped.
        assertArrayEquals(bytes(0x08, 0x96, 0x01, 0x12, 2, 'h', 'i', 0x18, 1, 0x22, 2, 0x08, 1),
                encode(new Person(150, "hi", true, boss), null));
        // A negative int takes five varint bytes, its 32-bit two's complement, rather than the ten
        // bytes of a sign-extended long.
        assertArrayEquals(bytes(0x08, 0xff, 0xff, 0xff, 0xff, 0x0f), encode(new Person(-1, "", false, null), null));
    }

    @Test
    public void varintsFixedWidthsAndZeroSkipping() throws IOException {
        // 300 encodes as 0xac 0x02, while 0, "" and 0.0 vanish. -1L takes ten bytes. 1.5f uses
        // wire type 5 with 0x3fc00000 little-endian, and 1.0 uses wire type 1 with
        // 0x3ff0000000000000.
        assertArrayEquals(bytes(0x08, 0xac, 0x02, 0x18, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0xff, 0x01,
                        0x35, 0, 0, 0xc0, 0x3f, 0x3a, 1, 7, 0x41, 0, 0, 0, 0, 0, 0, 0xf0, 0x3f),
                encode(new M(300, 0, -1L, "", 0.0, 1.5f, new byte[] {7}, 1.0), null));
    }

    @Test
    public void nestedRepeatedAndMapFields() throws IOException {
        // An empty nested message is left out entirely. List items are written as one field each,
        // with zeros kept. Each map entry becomes a message with key as field 1 and value as field
        // 2, and even an empty entry is written (0x2a 0).
        assertArrayEquals(bytes(0x12, 2, 0x08, 5, 0x18, 0, 0x18, 2, 0x22, 5, 0x08, 1, 0x12, 1, 'a', 0x2a, 0),
                encode(new M(new M(), new M(5), List.of(0, 2), Map.of(1, "a"), Map.of(0, "")), null));
    }

    @Test
    public void enumsAndValueEncoders() throws IOException {
        // Num.ZERO is skipped because its number is 0, Plain.B is written as its ordinal 1, and V
        // goes through its value encoder as a string.
        assertArrayEquals(bytes(0x10, 7, 0x18, 1, 0x22, 1, 'x'),
                encode(new M(Num.ZERO, Num.SEVEN, Plain.B, new V("x")), (v, c) -> c.add(v.s)));
        // A value encoder that adds a second value fails.
        assertThrows(EncodingException.class, () -> encode(new M(new V("x")), (v, c) -> c.add(v.s).add(true)));
    }

    @Test
    public void missingEncodersFail() {
        assertTrue(assertThrows(EncodingException.class, () -> encode(new V("x"), null)).getMessage().startsWith("No encoder for"));
        assertTrue(assertThrows(EncodingException.class, () -> encode(new M(new Object()), null)).getMessage()
                .equals("Couldn't find encoder for type java.lang.Object"));
    }
}
