package config;

import encoders.ObjectEncoder;

/** Takes the encoder of a type. */
public interface EncoderConfig {
    <U> EncoderConfig registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder);
}
