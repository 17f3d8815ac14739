package app.log;

/**
 * The process-wide logging instance of the performance traces, created on the first call to
 * {@link #getInstance()} and shared after that.
 */
public final class LogFactory {
    private static LogFactory instance;

    private LogFactory() {
    }

    public static synchronized LogFactory getInstance() {
        if (instance == null) {
            instance = new LogFactory();
        }
        return instance;
    }
}
