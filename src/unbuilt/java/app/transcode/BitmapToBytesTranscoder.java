/*
 * Turns a wrapped Bitmap into its compressed bytes. It writes the bitmap into an in-memory stream
 * as a JPEG at quality 100, recycles the input, and wraps the resulting array.
 */
package app.transcode;

import I.v_2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays using {@link
 * Bitmap#compress(android.graphics.Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public final class BitmapToBytesTranscoder implements ResourceTranscoder<android.graphics.Bitmap, byte[]> {
  public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  @Nullable
  @Override
  public v_2<byte[]> transcode(@NonNull v_2<android.graphics.Bitmap> toTranscode,
      @NonNull G.g options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    android.graphics.Bitmap bitmap = toTranscode.get();
    bitmap.compress(format, quality, os);
    // The input is recycled right after its pixels are written out, so callers must not use it
    // after transcode returns.
    toTranscode.recycle();

    return new Q.b_2(os.toByteArray());
  }
}
