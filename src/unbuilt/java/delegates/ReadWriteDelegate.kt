package delegates

/**
 * Extends the read contract but declares no setter of its own.
 */
interface ReadWriteDelegate<in T, V> : ReadOnlyDelegate<T, V>
