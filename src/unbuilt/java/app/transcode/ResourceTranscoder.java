package app.transcode;

import I.v_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A class capable of converting an {@link v_2} containing one type of resource to an
 * {@link v_2} containing another type.
 *
 * @param <Z> Input resource type.
 * @param <R> Output resource type.
 */
public interface ResourceTranscoder<Z, R> {

  /**
   * May return null when the input cannot be converted. DrawableToBytesTranscoder does this for
   * unsupported drawable types.
   */
  @Nullable
  v_2<R> transcode(@NonNull v_2<Z> toTranscode, @NonNull G.g options);
}
