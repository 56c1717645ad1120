package app.transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Contains all registered {@link ResourceTranscoder}s.
 */
public final class TranscoderRegistry {
  /**
   * Entries are scanned in insertion order. When several entries match, the first one registered
   * is used. The methods below read the list under the registry's lock.
   */
  public final ArrayList<TranscoderEntry<?, ?>> entries = new ArrayList<>();

  /**
   * Returns the {@link ResourceTranscoder} registered
   * to handle converting resources of the first given class to resources of the second given
   * class.
   *
   * @param resourceClass The class that will be transcoded.
   * @param transcodeClass The class that will be transcoded to.
   * @param <Z> The type of resource that if passed into the returned
   *            {@link ResourceTranscoder}'s
   *            {@link ResourceTranscoder#transcode(I.v_2, G.g)}
   *            method will be returned.
   * @param <R> The type of resource that the returned
   *            {@link ResourceTranscoder}'s
   *            {@link ResourceTranscoder#transcode(I.v_2, G.g)}
   *            method will transcode the given resource type to.
   * @throws IllegalArgumentException if no
   *                                  {@link ResourceTranscoder} is registered for the given class
   *                                  pair.
   */
  @NonNull
  public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
    // If the resource is already the target type or a subtype of it, the identity transcoder is
    // returned without consulting entries. Example: BitmapDrawable requested as Drawable.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      @SuppressWarnings("unchecked")
      ResourceTranscoder<Z, R> transcoder = (ResourceTranscoder<Z, R>) IdentityTranscoder.IDENTITY;
      return transcoder;
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      // An entry matches when its source class is a supertype of the resource and its result class
      // is a subtype of the request. Example: a Bitmap to BitmapDrawable entry serves a Bitmap to
      // Drawable request.
      if (entry.sourceClass.isAssignableFrom(resourceClass)
          && transcodeClass.isAssignableFrom(entry.resultClass)) {
        @SuppressWarnings("unchecked")
        ResourceTranscoder<Z, R> transcoder = (ResourceTranscoder<Z, R>) entry.transcoder;
        return transcoder;
      }
    }

    // A missing pair throws rather than returning null.
    throw new IllegalArgumentException(
        "No transcoder registered to transcode from "
            + resourceClass
            + " to "
            + transcodeClass);
  }

  /**
   * Traverses all registered
   * {@link ResourceTranscoder}s
   * looking for {@link ResourceTranscoder}s
   * that can handle converting the first given class into the second given class. If no
   * {@link ResourceTranscoder} is found, an empty list is returned.
   *
   * @param resourceClass The class the returned transcoders can handle converting from.
   * @param transcodeClass The class the returned
   *            {@link ResourceTranscoder}s can convert
   *            resources to.
   * @param <Z> The data type we are converting from.
   * @param <R> The data type we are converting to.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public synchronized <Z, R> ArrayList<Class<R>> getTranscodeClasses(
      @NonNull Class<Z> resourceClass, @NonNull Class<R> transcodeClass) {
    ArrayList<Class<R>> transcodeClasses = new ArrayList<>();
    // Mirrors getTranscoder: an assignable pair yields only the requested class.
    if (transcodeClass.isAssignableFrom(resourceClass)) {
      transcodeClasses.add(transcodeClass);
      return transcodeClasses;
    }

    for (TranscoderEntry<?, ?> entry : entries) {
      if (entry.sourceClass.isAssignableFrom(resourceClass)
          && transcodeClass.isAssignableFrom(entry.resultClass)
          && !transcodeClasses.contains(entry.resultClass)) {
        transcodeClasses.add((Class<R>) entry.resultClass);
      }
    }

    // An empty list means no transcoder can handle the pair.
    return transcodeClasses;
  }

  /**
   * Immutable record tying a transcoder to its source and result classes. The generic types keep
   * the three consistent when the entry is built.
   */
  public static final class TranscoderEntry<Z, R> {
    public final Class<Z> sourceClass;
    public final Class<R> resultClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public TranscoderEntry(
        @NonNull Class<Z> resourceClass,
        @NonNull Class<R> transcodeClass,
        @NonNull ResourceTranscoder<Z, R> transcoder) {
      this.sourceClass = resourceClass;
      this.resultClass = transcodeClass;
      this.transcoder = transcoder;
    }
  }
}
