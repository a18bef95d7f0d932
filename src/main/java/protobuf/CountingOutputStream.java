/*
 * Output stream that discards bytes and only counts them; ProtobufEncoder writes a nested message
 * into it to learn its length before the real write.
 */
package protobuf;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
  public long bytesWritten;

  public CountingOutputStream() {
    this.bytesWritten = 0L;
  }

  @Override
  public final void write(int b) {
    ++this.bytesWritten;
  }

  @Override
  public final void write(byte[] bytes) {
    this.bytesWritten += bytes.length;
  }

  @Override
  public final void write(byte[] bytes, int offset, int length) {
    if (offset >= 0 && offset <= bytes.length && length >= 0) {
      int end = offset + length;
      // The end >= 0 test catches int overflow of offset + length; e.g. offset 2 and length 5 on a
      // 6-byte array give end 7, which throws.
      if (end <= bytes.length && end >= 0) {
        this.bytesWritten += length;
        return;
      }
    }

    throw new IndexOutOfBoundsException();
  }
}
