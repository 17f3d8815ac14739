package app.executor2;

import java.util.concurrent.Executor;

import app.lifecycle.TaskRunnable;

public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public static final common.LazyValue workerExecutor;
    public static final common.LazyValue executor;
    public static final common.LazyValue diskExecutor;
    public static final common.LazyValue networkExecutor;

    static {
        ModuleProvider initializer = ModuleProvider.instance;
        workerExecutor = util.AttachmentPaths.lazy(initializer);
        ExecutorProvider initializer2 = ExecutorProvider.instance;
        executor = util.AttachmentPaths.lazy(initializer2);
        SessionStoreProvider2 initializer3 = SessionStoreProvider2.instance;
        diskExecutor = util.AttachmentPaths.lazy(initializer3);
        ConfigurationsProvider initializer4 = ConfigurationsProvider.instance;
        networkExecutor = util.AttachmentPaths.lazy(initializer4);
    }

    /**
     * Only the executor value is used here; the task is wrapped in a TaskRunnable with argument 1
     * before submission.
     */
    public final void route(ListTransformer task) {
      ((Executor)executor.getValue()).execute(new TaskRunnable(task, 1));
    }
}
