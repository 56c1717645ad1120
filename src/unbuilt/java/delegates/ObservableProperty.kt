/*
 * A property delegate that holds one value, with overridable hooks that run before and after each
 * write.
 */
package delegates

import reflect.PropertyRef

abstract class ObservableProperty<V>(initialValue: V) : ReadWriteDelegate<Any?, V> {
    private var value: V = initialValue

    override fun getValue(thisRef: Any?, property: PropertyRef<*>): V = value

    open fun setValue(thisRef: Any?, property: PropertyRef<*>, newValue: V) {
        val oldValue = this.value
        // A false result from beforeChange vetoes the write: the old value stays and afterChange
        // is not called.
        if (!this.beforeChange(property, oldValue, newValue)) return
        this.value = newValue
        // This runs after the store, so getValue already returns newValue here.
        this.afterChange(property, oldValue, newValue)
    }

    open fun beforeChange(property: PropertyRef<*>, oldValue: V, newValue: V): Boolean = true
    open fun afterChange(property: PropertyRef<*>, oldValue: V, newValue: V) = Unit

    override fun toString(): String = "ObservableProperty(value=$value)"
}
