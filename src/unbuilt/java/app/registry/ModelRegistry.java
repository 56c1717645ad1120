/*
 * Groups ModelEntry items into lists under string keys and finds which resource classes can be
 * produced from a data class. The keys list records first-request order and drives the search,
 * while entriesByKey holds the lists. Both methods synchronize on the registry, but a list handed
 * out by getOrCreateEntries is changed outside that lock.
 */
package app.registry;

import codec.ResourceFactory;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps {@link ModelEntry} lists per key, in the order the keys were first requested.
 */
public final class ModelRegistry
{
    public final HashMap entriesByKey = new HashMap<String, List<ModelEntry<?, ?>>>();
    public final ArrayList keys = new ArrayList<String>();

    @NonNull
    public final synchronized List<ModelEntry<?, ?>> getOrCreateEntries(@NonNull final String key)
    {
        // A key is appended only once, so repeated calls keep its first position.
        if (!keys.contains(key))
        {
            keys.add(key);
        }

        List<ModelEntry<?, ?>> entries = (List<ModelEntry<?, ?>>) entriesByKey.get(key);
        if (entries == null)
        {
            entries = new ArrayList<ModelEntry<?, ?>>();
            entriesByKey.put(key, entries);
        }

        return entries;
    }

    /**
     * Walks keys in order and each key's entries in order, so classes appear in the order they
     * first match.
     */
    @NonNull
    public final synchronized ArrayList findResourceClasses(@NonNull final Class data,
                                                            @NonNull final Class resource)
    {
        final ArrayList result = new ArrayList<Class<?>>();
        Iterator keyIterator = keys.iterator();

        while (keyIterator.hasNext())
        {
            final List entries = (List<ModelEntry<?, ?>>) entriesByKey.get(keyIterator.next());
            if (entries == null)
            {
                continue;
            }

            Iterator entryIterator = entries.iterator();
            while (entryIterator.hasNext())
            {
                final ModelEntry entry = (ModelEntry) entryIterator.next();
                // An entry matches when its dataClass is data or a supertype of it and its
                // resourceClass is resource or a subtype, and each class is added only once.
                // Example: an entry from Object to String, with data Integer and resource
                // CharSequence, adds String.
                if (entry.dataClass.isAssignableFrom(data) && resource.isAssignableFrom(entry.resourceClass) && !result.contains(entry.resourceClass))
                {
                    result.add(entry.resourceClass);
                }
            }
        }

        return result;
    }

    public static final class ModelEntry<T, R>
    {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceFactory<T, R> factory;

        public ModelEntry(@NonNull final Class<T> dataClass,
                          @NonNull final Class<R> resourceClass,
                          final ResourceFactory<T, R> factory)
        {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }
    }
}
