package crashcallbacks;

/** The registry of the crash reporting callbacks. */
public final class CallbackRegistry {
    public static final CallbackRegistry INSTANCE = new CallbackRegistry();
}
