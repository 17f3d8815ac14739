package We;

/**
 * Memoizing provider (shrunk name): {@link #a} wraps a provider so that the first get() builds the
 * value once and every later call returns the same one. The graph's singletons go through it.
 */
public final class a<T> implements d_2<T> {
    private static final Object UNSET = new Object();

    private volatile javax.inject.Provider<T> provider;
    private volatile Object instance = UNSET;

    private a(javax.inject.Provider<T> provider) {
        this.provider = provider;
    }

    /** Wraps provider, unless it already memoizes. */
    @SuppressWarnings("unchecked")
    public static <T> d_2<T> a(javax.inject.Provider<T> provider) {
        if (provider instanceof a) {
            return (a<T>) provider;
        }
        return new a<>(provider);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return (T) result;
    }
}
