package app.transcode;

import I.v_2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link ResourceTranscoder} that uses an {@link BitmapToBytesTranscoder} and a
 * {@link GifDrawableToBytesTranscoder} to convert resources of type {@link android.graphics.drawable.Drawable}
 * to byte arrays. The specific transcode executed depends on the type of {@link android.graphics.drawable.Drawable}
 * provided. Will return null if the {@link android.graphics.drawable.Drawable} type is not {@link
 * android.graphics.drawable.BitmapDrawable} or {@link com.bumptech.glide.load.resource.gif.GifDrawable}.
 */
public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  public final J.c_2 bitmapPool;
  public final BitmapToBytesTranscoder bitmapTranscoder;
  public final GifDrawableToBytesTranscoder gifTranscoder;

  public DrawableToBytesTranscoder(
      @NonNull J.c_2 bitmapPool,
      @NonNull BitmapToBytesTranscoder bitmapTranscoder,
      @NonNull GifDrawableToBytesTranscoder gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Nullable
  @Override
  public v_2<byte[]> transcode(@NonNull v_2<Drawable> toTranscode,
      @NonNull G.g options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The raw bitmap is wrapped with bitmapPool into a resource, because BitmapToBytesTranscoder
      // takes a resource and recycles it after compressing.
      android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      return bitmapTranscoder.transcode(bitmap != null ? new P.f(bitmapPool, bitmap) : null,
          options);
    } else if (drawable instanceof GifDrawable) {
      // The raw cast holds because the instanceof check proved a GifDrawable. The original
      // resource is passed on unchanged.
      return gifTranscoder.transcode((v_2<GifDrawable>) (v_2) toTranscode, options);
    } else {
      // Drawable types other than BitmapDrawable and GifDrawable return null, so callers must
      // handle a null result.
      return null;
    }
  }
}
