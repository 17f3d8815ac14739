package cache;

/** Told of each change to a memory cache that it listens to. */
public interface CacheListener {
    void onItemsCompared(Object oldData, Object newData);

    void onDataChanged();

    void onItemChanged(Object item);

    void onItemAdded(Object item);
}
