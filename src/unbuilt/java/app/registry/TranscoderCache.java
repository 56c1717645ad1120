/*
 * Maps a key of data, resource and transcode classes to a LoadPath, storing the shared
 * defaultEntry when no path is given. register locks on the map, and an equal key replaces the
 * earlier path.
 */
package app.registry;

import app.transcode.IdentityTranscoder;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.MultiClassKey;
import load.DecodePath;
import load.LoadPath;

public final class TranscoderCache
{
    /**
     * A path that uses Object for all three types, with a single DecodePath that has no decoders
     * and an IdentityTranscoder.
     */
    public static final LoadPath<?, ?, ?> defaultEntry = new LoadPath<Object, Object, Object>(
          Object.class, Object.class, Object.class,
          Collections.<DecodePath<Object, Object, Object>>singletonList(
                new DecodePath<Object, Object, Object>(
                      Object.class, Object.class, Object.class,
                      Collections.EMPTY_LIST,
                      new IdentityTranscoder(),
                      null)),
          null);

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<MultiClassKey, LoadPath<?, ?, ?>>();
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<MultiClassKey>();

    public final void register(final Class<?> dataClass,
                               final Class<?> resourceClass,
                               final Class<?> transcodeClass,
                               @Nullable final LoadPath<?, ?, ?> transcoder)
    {
        synchronized (cache)
        {
            // Because null is replaced by defaultEntry, the map never holds null values.
            cache.put(
                  new MultiClassKey(dataClass, resourceClass, transcodeClass),
                  transcoder == null ? defaultEntry : transcoder);
        }
    }
}
