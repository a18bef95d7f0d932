package clock;

/** Tells the time in milliseconds. */
public interface Clock {
    long now();
}
