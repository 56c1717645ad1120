/*
 * Gets the raw bytes behind a GifDrawable. It takes a read-only view of the drawable's data buffer
 * and returns that buffer's backing array when the array holds exactly those bytes. Otherwise it
 * copies the contents into a new array, and either way the array is wrapped as the result.
 */
package app.transcode;

import I.v_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link ResourceTranscoder} that converts {@link com.bumptech.glide.load.resource.gif.GifDrawable}s
 * into byte arrays.
 */
public final class GifDrawableToBytesTranscoder
    implements ResourceTranscoder<GifDrawable, byte[]> {

  @Nullable
  @Override
  public v_2<byte[]> transcode(@NonNull v_2<GifDrawable> toTranscode,
      @NonNull G.g options) {
    GifDrawable gifData = toTranscode.get();
    ByteBuffer byteBuffer = gifData.a.a.a.d.asReadOnlyBuffer();
    AtomicReference bufferRef = c0.a_2.a;
    c0.a_2.b_2 safeArray;
    if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
      safeArray = new c0.a_2.b_2(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.limit());
    } else {
      safeArray = null;
    }
    byte[] bytes;
    // The backing array is returned as is only when it holds exactly the buffer's bytes.
    if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
      bytes = byteBuffer.array();
    } else {
      // The copy always runs from index 0 up to the limit, whatever the buffer's current position,
      // so a limit of 1000 gives a 1000-byte array.
      ByteBuffer readOnlyCopy = byteBuffer.asReadOnlyBuffer();
      bytes = new byte[readOnlyCopy.limit()];
      ((Buffer) readOnlyCopy).position(0);
      readOnlyCopy.get(bytes);
    }
    return new Q.b_2(bytes);
  }
}
