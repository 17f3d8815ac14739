package app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A delegated property whose reads and writes go through [resolveValue] and [writeValue]. */
interface PropertyValue<T> : ReadWriteProperty<Any?, T> {
    fun resolveValue(property: KProperty<*>, o: Any?): Any?

    fun writeValue(property: KProperty<*>, d: Any?)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = resolveValue(property, thisRef) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = writeValue(property, value)
}
