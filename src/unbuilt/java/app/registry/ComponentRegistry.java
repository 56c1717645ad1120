/*
 * Keeps FactoryEntry pairs in insertion order, each tying a model class to a Decoder of the same
 * type. The list is raw-typed, so nothing here checks what is added to it.
 */
package app.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import codec.Decoder;

/**
 * Holds a list of {@link FactoryEntry} items.
 */
public final class ComponentRegistry
{
    public final ArrayList factories = new ArrayList<FactoryEntry>();

    public static final class FactoryEntry<T>
    {
        public final Class<T> modelClass;
        public final Decoder<T> decoder;

        public FactoryEntry(@NonNull final Class<T> modelClass, @NonNull final Decoder<T> decoder)
        {
            this.modelClass = modelClass;
            this.decoder = decoder;
        }
    }
}
