/*
 * Computes a value once from the parameter given to the first call to get and caches it. get reads
 * the volatile field without locking and only synchronizes on the given lock, or on the instance
 * itself, when no value is stored yet. After a non-null result, later parameters are ignored.
 */
package app.welsaria

import java.io.Serializable

class ParameterizedLazy(initializer: (Any?) -> Any?, lock: Any? = null) : Serializable {
    private var initializer: ((Any?) -> Any?)? = initializer

    @Volatile private var _value: Any? = Singleton.INSTANCE
    private val lock = lock ?: this

    fun get(functionParameter: Any?): Any? {
        val _v1 = _value
        if (_v1 != null && _v1 !== Singleton.INSTANCE) {
            return _v1
        }

        return synchronized(lock) {
            var _v2 = _value
            // A null result counts as not yet computed; the initializer is kept and run again.
            if (_v2 == null || _v2 === Singleton.INSTANCE) {
                _v2 = initializer!!(functionParameter)
                _value = _v2
                if (_v2 != null) {
                    // Clearing the initializer lets anything it captured be collected.
                    initializer = null
                }
            }
            _v2
        }
    }

    fun isInitialized(): Boolean = _value !== Singleton.INSTANCE

    override fun toString(): String =
        if (isInitialized()) _value.toString() else "Parameterized Lazy value not initialized yet."

}
