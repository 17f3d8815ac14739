package crashcallbacks;

/** The app's on-crash-sent callback, which BackgroundTask's kind 28 offers to the registry. */
public final class CrashSentCallback {
    public static final CrashSentCallback INSTANCE = new CrashSentCallback();
}
