/*
 * Presents one message as a one-shot InputStream and holds the message until the first call that
 * uses it. drainTo writes the message straight to an output through a CodedOutputStream writer.
 * The read methods instead switch to a ByteArrayInputStream over message.g(), except when a bulk
 * read has room to encode directly into the caller's buffer. Every path sets message to null, so
 * later calls see only byteStream, and once that is drained or cleared they see end of stream.
 */
package proto;

import transport.Drainable;
import transport.LengthAware;

import messages.ProtoMessage;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.V_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import validation.Checks;

/**
 * Input stream which wraps a protobuf message.
 */
public final class ProtoInputStream extends InputStream implements Drainable, LengthAware {
  public           ProtoMessage message;
  public ByteArrayInputStream byteStream;
  public final V_2<?>           schema;

  public ProtoInputStream(ProtoMessage message, V_2 schema) {
    this.message = message;
    this.schema = schema;
  }

  @Override
  public int drainTo(OutputStream output) throws IOException {
    // Returns the size taken from d(null) before writing, and the writer's buffer is capped by
    // simpleSizeEstimate. Clearing message makes a second drain return 0.
    if (message != null) {
      int size = message.d(null);
      int serializedSize = message.d(null);
      CodedOutputStream.c_2 writer = new CodedOutputStream.c_2(output, simpleSizeEstimate(serializedSize));
      message.a(writer);
      if (writer.g > 0) {
        writer.Q0();
      }

      message = null;
      return size;
    } else if (byteStream != null) {
      Checks.checkNotNull(output, "outputStream cannot be null!");
      // Copies whatever the byte stream still holds in 8192-byte chunks and returns the running
      // total, then drops the stream at end of input.
      byte[] buffer = new byte[8192];
      long total = 0L;
      while (true) {
        int read = byteStream.read(buffer);
        if (read == -1) {
          byteStream = null;
          return (int) total;
        }
        output.write(buffer, 0, read);
        total += read;
      }
    }

    return 0;
  }


  /**
   * Returns a valid buffer size estimate based on the serialized size of the message.
   *
   * @param size is expected to be a non-negative value.
   * @return the buffer size to use for CodedOutputStream based on the given size estimate.
   */
  private static int simpleSizeEstimate(final int size) {
    // For example, 100 gives 100 and 10000 gives 4096.
    return (size < 4096) ? size : 4096;
  }

  @Override
  public int available() {
    // Until the first read, this reports d(null) for the whole message rather than a buffered byte
    // count.
    if (message != null) {
      return message.d(null);
    } else if (byteStream != null) {
      return byteStream.available();
    }

    return 0;
  }

  @Override
  public int read() {
    if (message != null) {
      byteStream = new ByteArrayInputStream(message.g());
      message = null;
    }

    if (byteStream != null) {
      return byteStream.read();
    }

    return -1;
  }

  @Override
  public int read(byte[] buffer, int off, int len) {
    if (message != null) {
      int size = message.d(null);
      // A zero size ends the stream at once: it returns -1 with both fields cleared.
      if (size == 0) {
        message = null;
        byteStream = null;
        return -1;
      } else if (len >= size) {
        CodedOutputStream.b_2 stream = new CodedOutputStream.b_2(buffer, off, size);
        message.a(stream);
        if (stream.L0() != 0) {
          throw new IllegalStateException("Did not write as much data as expected.");
        }
        message = null;
        byteStream = null;
        return size;
      } else {
        byteStream = new ByteArrayInputStream(message.g());
        message = null;
      }
    }

    if (byteStream != null) {
      return byteStream.read(buffer, off, len);
    }

    return -1;
  }
}
