package app.executor2;

import java.util.concurrent.Executor;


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
     * On the sessions' executor, the stored offline sessions that the task lets through become ready
     * for sync (the disk executor's SyncTask).
     */
    public final void route(ListTransformer task) {
      ((Executor)executor.getValue()).execute(() -> ((SyncTask) diskExecutor.getValue()).syncOffline(task));
    }
}
