package Cf;

/** Kotlin's Unit, the value of a successful Result that carries none. */
public final class v_2 {
    private v_2() {
    }

    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
