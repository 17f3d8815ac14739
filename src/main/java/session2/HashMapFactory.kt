/*
 * Returns a new, empty HashMap on each invoke, for use as a lazy initializer.
 */
package session2

object HashMapFactory : Function0<HashMap<Any, Any?>> {
    override fun invoke(): HashMap<Any, Any?> {
        return HashMap<Any, Any?>()
    }
}
