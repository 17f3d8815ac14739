package Cf;

/** Kotlin's failed Result: a holds the throwable as Result's own failure value. */
public final class m_2 {
    private m_2() {
    }

    public static Object a(Throwable throwable) {
        return kotlin.ResultKt.createFailure(throwable);
    }
}
