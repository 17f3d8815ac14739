package We;

/**
 * Instance provider (shrunk name): holds one given object in {@link #b} and returns it from every
 * get(), the way the graph hands in the application and its modules.
 */
public final class b_2<T> implements d_2<T> {
    public final T b;
    public final int a;

    public b_2(T instance, int kind) {
        this.b = instance;
        this.a = kind;
    }

    @Override
    public T get() {
        return b;
    }
}
