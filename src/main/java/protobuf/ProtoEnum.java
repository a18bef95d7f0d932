package protobuf;

/** An enum written as its own number instead of its ordinal. */
public interface ProtoEnum {
    int getNumber();
}
