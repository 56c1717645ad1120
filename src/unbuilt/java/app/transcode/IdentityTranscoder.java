/*
 * Hands back the input resource unchanged, for use when no conversion is needed.
 */
package app.transcode;

import I.v_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A resource transcoder that does nothing. */
public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * A single shared instance serves every type pair, since transcode keeps no state and returns
   * the same object it was given.
   */
  public static final IdentityTranscoder<?> IDENTITY = new IdentityTranscoder<>();

  @Nullable
  @Override
  public v_2<Z> transcode(
      @NonNull v_2<Z> toTranscode,
      @NonNull G.g options) {
    return toTranscode;
  }
}
