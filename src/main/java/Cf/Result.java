package Cf;

/**
 * Kotlin's Result seen from Java: a value is the result itself, or a failure made by
 * ResultKt.createFailure (Kotlin's own failure holder).
 */
public final class Result {
    private Result() {
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static boolean isFailure_impl(Object result) {
        return result instanceof kotlin.Result.Failure;
    }

    public static Throwable exceptionOrNull_impl(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
