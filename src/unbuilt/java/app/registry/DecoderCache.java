/*
 * Maps a key built from the data, resource and transcode classes to a list of classes. register
 * locks on the map because ArrayMap is not thread-safe, and a later register with an equal key
 * replaces the earlier list.
 */
package app.registry;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import keys.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DecoderCache
{
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<MultiClassKey>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<MultiClassKey, List<Class<?>>>();

    public final void register(@NonNull final Class<?> dataClass,
                               @NonNull final Class<?> resourceClass,
                               @NonNull final Class<?> transcodeClass,
                               @NonNull final List<Class<?>> decoders)
    {
        synchronized (cache)
        {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decoders);
        }
    }
}
