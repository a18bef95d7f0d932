package util;

public final class ProcessInfoFormatter {
  /** A StringBuilder of the given capacity holding the four parts in order. */
  public static StringBuilder format(int capacity, String first, int second, String third, int fourth) {
    return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
  }
}
