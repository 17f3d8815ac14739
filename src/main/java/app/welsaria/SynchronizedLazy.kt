/*
 * Implements Kotlin's Lazy with the same double-checked locking as ParameterizedLazy, but with an
 * initializer that takes no argument. A cached value is returned by a plain volatile read.
 * Otherwise the first caller to take the lock runs the initializer and stores its result.
 */
package app.welsaria

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T, lock: Any? = null) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer

    @Volatile private var _value: Any? = Singleton.INSTANCE
    private val lock = lock ?: this

    override val value: T
        get() {
            val _v1 = _value
            if (_v1 != null && _v1 !== Singleton.INSTANCE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                var _v2 = _value
                // A null result counts as not yet computed; the initializer is kept and run again.
                if (_v2 == null || _v2 === Singleton.INSTANCE) {
                    _v2 = initializer!!()
                    _value = _v2
                    if (_v2 != null) {
                        // The initializer is only read under the lock while no value is stored, so
                        // dropping it here cannot race with a caller.
                        initializer = null
                    }
                }
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            }
        }

    override fun isInitialized(): Boolean = _value !== Singleton.INSTANCE

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
