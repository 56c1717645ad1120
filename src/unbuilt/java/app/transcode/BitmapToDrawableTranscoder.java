/*
 * Wraps a Bitmap resource as a BitmapDrawable resource that is tied to the given Resources. It
 * does no pixel work of its own.
 */
package app.transcode;

import I.v_2;

import P.t_2;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An {@link ResourceTranscoder} that converts {@link android.graphics.Bitmap}s into
 * {@link BitmapDrawable}s.
 */
public final class BitmapToDrawableTranscoder
    implements ResourceTranscoder<android.graphics.Bitmap, BitmapDrawable> {
  public final Resources resources;

  public BitmapToDrawableTranscoder(@NonNull Resources resources) {
    this.resources = resources;
  }

  @Nullable
  @Override
  public v_2<BitmapDrawable> transcode(@NonNull v_2<android.graphics.Bitmap> toTranscode,
      @NonNull G.g options) {
    // Although the parameter is marked non-null, a null input gives a null result instead of a
    // wrapper around nothing.
    if (toTranscode == null) {
      return null;
    }
    return new t_2(resources, toTranscode);
  }
}
