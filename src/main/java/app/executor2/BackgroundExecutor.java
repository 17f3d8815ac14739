/*
 * Holds four lazily built executors, each made from its own provider singleton through
 * AttachmentPaths.lazy when the class loads, and sends list-transforming tasks to one of them.
 * Within this class only route reads any of the fields, and it uses only executor, so the disk,
 * network and worker values are left for other callers.
 */
package app.executor2;

import java.util.concurrent.Executor;
import app.lifecycle.TaskRunnable;


public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public static final app.common.LazyValue workerExecutor;
    public static final app.common.LazyValue executor;
    public static final app.common.LazyValue diskExecutor;
    public static final app.common.LazyValue networkExecutor;

    static {
        ModuleProvider initializer = ModuleProvider.INSTANCE;
        workerExecutor = app.attachments.AttachmentPaths.lazy(initializer);
        ExecutorProvider initializer2 = ExecutorProvider.INSTANCE;
        executor = app.attachments.AttachmentPaths.lazy(initializer2);
        SessionStoreProvider2 initializer3 = SessionStoreProvider2.INSTANCE;
        diskExecutor = app.attachments.AttachmentPaths.lazy(initializer3);
        ConfigurationsProvider initializer4 = ConfigurationsProvider.INSTANCE;
        networkExecutor = app.attachments.AttachmentPaths.lazy(initializer4);
    }

    /**
     * Wraps the task in a TaskRunnable with mode 1 and runs it on the executor value; that value
     * is cast to Executor, so its provider must yield one or a ClassCastException is thrown.
     */
    public final void route(ListTransformer task) {
      ((Executor)executor.getValue()).execute(new TaskRunnable(task, 1));
    }
}
