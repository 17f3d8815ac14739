package app.util.pool

/**
 * A pool with a fixed maximum size that uses a backing array. When it's full, calls to [release]
 * are no-ops; then when it's depleted we return null on [acquire].
 */
public open class ObjectPool<T : Any> @JvmOverloads constructor(maxPoolSize: Int = 256) {
    private val items: Array<T?>
    private var size = 0

    /**
     * @param maxPoolSize The max size of the pool, must be > 0.
     */
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls<Any?>(maxPoolSize) as Array<T?>
    }

    /**
     * LIFO: hands out the most recently released instance and nulls its slot, so the pool keeps no
     * reference to it.
     */
    public open fun acquire(): T? {
        if (this.size > 0) {
            val lastPooledIndex = this.size - 1
            val instance = this.items[lastPooledIndex] as T
            this.items[lastPooledIndex] = null as T?
            --this.size
            return instance
        } else {
            return null as T?
        }
    }

    /**
     * When full, the instance is dropped; duplicates are not checked here.
     */
    public open fun release(instance: T) {
        if (this.size < this.items.size) {
            this.items[this.size] = instance
            ++this.size
        }
    }

    /**
     * Identity scan over pooled items, O(size); throws if already pooled, returns false when full.
     */
    public open fun releaseIfNotPooled(instance: T): Boolean {
        for (i in 0..<this.size) {
            if (this.items[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }

        if (this.size < this.items.size) {
            this.items[this.size] = instance
            ++this.size
            return true
        } else {
            return false
        }
    }
}
