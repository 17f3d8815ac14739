/*
 * Keeps a LinkedHashMap at no more than limit entries: after each insertion, removeEldestEntry
 * drops the eldest entry once size exceeds limit. Only the four-argument constructor can set
 * accessOrder, which gives least-recently-used eviction.
 */
package app.cache3

class LruCache2 : LinkedHashMap<Any, Any> {

    private val limit: Int

    constructor(limit: Int) : super() {
        this.limit = limit
    }

    constructor(limit: Int, capacity: Int) : super(capacity) {
        this.limit = limit
    }

    constructor(limit: Int, capacity: Int, loadFactor: Float) : super(capacity, loadFactor) {
        this.limit = limit
    }

    constructor(limit: Int, map: MutableMap<out Any, out Any>) : super(map) {
        this.limit = limit
        // Removes entries past limit from the front of iteration order, e.g. a 5-entry source with
        // limit 3 loses its first 2.
        val iter = entries.iterator()
        while (size > limit && iter.hasNext()) {
            iter.next()
            iter.remove()
        }
    }

    constructor(limit: Int, initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) :
            super(initialCapacity, loadFactor, accessOrder) {
        this.limit = limit
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any, Any>?): Boolean {
        return if (size > limit) true
        else super.removeEldestEntry(eldest)
    }
}
