/*
 * Wraps every ObjectPool operation in a lock on one private object, so calls from different
 * threads run one at a time over the shared array and size.
 */
package app.util.pool

/**
 * A synchronized version of [ObjectPool].
 */
public class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {
    private val lock = Any()

    public override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    public override fun releaseIfNotPooled(instance: T): Boolean {
        synchronized(lock) {
            return super.releaseIfNotPooled(instance)
        }
    }

    public override fun release(instance: T) = synchronized(lock) {
        super.release(instance)
    }
}
