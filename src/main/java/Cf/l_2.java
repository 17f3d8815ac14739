package Cf;

/**
 * Kotlin's Result as the shrunk Java code builds it: the value itself on success, the failure
 * that m_2.a makes on an error.
 */
public final class l_2 {
    private l_2() {
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    /** The throwable of a failed result, or null for a success. */
    public static Throwable exceptionOrNull_impl(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    /** The result as an object (it already is one). */
    public static Object box_impl(Object result) {
        return result;
    }
}
