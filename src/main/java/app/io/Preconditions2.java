/*
 * Static argument checks that throw IllegalArgumentException or NullPointerException, plus two
 * c1.m_2 instances created once when the class loads.
 */
package app.io;

public abstract class Preconditions2 {
    public static final c1.m_2 smallPool = new c1.m_2(3);
    public static final c1.m_2 largePool = new c1.m_2(4);

    /**
     * The message comes first and the condition second; it throws only when expression is false.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Uses a fixed message; the overload below takes the caller's message instead.
     */
    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Argument must not be null");
        }
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
    }
}
