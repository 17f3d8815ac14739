package wrapper;

/**
 * A mutable box around one value, so code can read and replace it in place.
 */
public final class ValueHolder {
    public Object value;

    private ValueHolder(Object value) {
        this.value = value;
    }

    public static ValueHolder of(Object value) {
        return new ValueHolder(value);
    }
}
