package app.core.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The kit's executor for chat work off the main thread; active is set while a chat notification
 * waits for the user.
 */
public final class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile boolean active;

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** The kit's main-thread executor, on which its screens are opened (an announcement's). */
    public static java.util.concurrent.Executor getExecutor() {
        return app.executor.ThreadExecutor.getInstance().getMainExecutor();
    }
}
