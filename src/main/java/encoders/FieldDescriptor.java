package encoders;

import java.util.Map;

/** A field of an encoded object: its name and its properties (e.g. the Protobuf tag), keyed by annotation type. */
public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    /** The third argument is unused; callers pass null. */
    public FieldDescriptor(String name, Map<Class<?>, Object> properties, Object unused) {
        this.name = name;
        this.properties = properties;
    }
}
