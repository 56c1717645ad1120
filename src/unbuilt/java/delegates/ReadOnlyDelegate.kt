package delegates

import reflect.PropertyRef

/**
 * The contract for a delegate that returns a property's value for its owner.
 */
interface ReadOnlyDelegate<in T, out V> {
    fun getValue(thisRef: T, property: PropertyRef<*>): V
}
