/*
 * Holds ResourceEntry pairs, each a type with its ResourceEncoder, and looks up an encoder for a
 * class while synchronized on the registry.
 */
package app.registry;

import codec.ResourceEncoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class ResourceRegistry
{
    public final ArrayList entries = new ArrayList<ResourceEntry<?>>();

    /**
     * Returns the encoder of the first entry whose type is cls or a supertype, so order decides.
     * With an Object entry before a String entry, asking for String gets the Object encoder.
     * Returns null if no entry matches.
     */
    @Nullable
    public final synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull final Class<Z> cls)
    {
        Iterator iterator = entries.iterator();
        while (iterator.hasNext())
        {
            final ResourceEntry entry = (ResourceEntry) iterator.next();
            if (entry.type.isAssignableFrom(cls))
            {
                return entry.encoder;
            }
        }

        return null;
    }

    public static final class ResourceEntry<T>
    {
        public final Class<T> type;
        public final ResourceEncoder<T> encoder;

        public ResourceEntry(@NonNull final Class<T> type, @NonNull final ResourceEncoder<T> encoder)
        {
            this.type = type;
            this.encoder = encoder;
        }
    }
}
