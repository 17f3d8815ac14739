package pool;

/**
 * The page view's pool of reusable objects (its shared rect pool): the app's ObjectPool, which
 * keeps at most capacity objects, with the number of pooled objects readable in size, so that a
 * caller can fill it up to its capacity.
 */
public class ObjectPool<T> extends app.util.pool.ObjectPool<T> {
    public final int capacity;
    public int size;

    public ObjectPool(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public T acquire() {
        T instance = super.acquire();
        if (instance != null) {
            size--;
        }
        return instance;
    }

    @Override
    public void release(T instance) {
        // A full pool drops the instance, as the app's pool does.
        if (size < capacity) {
            super.release(instance);
            size++;
        }
    }

    @Override
    public boolean releaseIfNotPooled(T instance) {
        boolean pooled = super.releaseIfNotPooled(instance);
        if (pooled) {
            size++;
        }
        return pooled;
    }

    /** Takes the instance back, as release does. */
    public void b(T instance) {
        release(instance);
    }
}
