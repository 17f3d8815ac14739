/*
 * Syncs logs for the current user. It lazily builds one process-wide SyncLogsManager, stamps it
 * with the current user UUID and email, and starts a sync only when both the holder's context and
 * the app token are non-null.
 */
package app.core.dispatch;

import com.instabug.library.networkv2.service.synclogs.SyncLogKeyProvider;
import com.instabug.library.util.TaskDebouncer;

import app.tasks2.AppIdentity;
import app.network.NetworkManagerHolder;
import app.tasks4.SyncLogsManager;
import app.tasks.Task;
import util.Formatter;

import java.util.concurrent.TimeUnit;

public final class SyncLogsRunnable implements Task {
    public final AppContextHolder holder;

    public SyncLogsRunnable(AppContextHolder appContextHolder) {
        this.holder = appContextHolder;
    }

    @Override
    public final void run() {
        AppContextHolder appContextHolder = this.holder;
        appContextHolder.getClass();
        SyncLogsManager syncLogsManager;
        // Lazily creates the shared sync logs manager
        synchronized (SyncLogsManager.class) {
            // Every field is assigned before the instance is published inside the lock, so any
            // thread entering this block gets a fully set-up manager. The debouncer gets a 1000 ms
            // interval.
            if (SyncLogsManager.instance == null) {
                SyncLogsManager manager = new SyncLogsManager();
                manager.debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(1L));
                manager.networkManager = NetworkManagerHolder.getInstance();
                manager.keyProvider = new SyncLogKeyProvider();
                SyncLogsManager.instance = manager;
            }
            syncLogsManager = SyncLogsManager.instance;
        }
        String userUuid = AppIdentity.getUserUuid();
        String userEmail = AppIdentity.getUserEmail();
        // These are written on every run, outside the lock, so the latest run's identity
        // overwrites the previous one.
        syncLogsManager.userUuid = userUuid;
        syncLogsManager.userEmail = userEmail;
        if (appContextHolder.getContext() != null && Formatter.getInstance().appToken != null) {
            syncLogsManager.syncLogs(appContextHolder.getContext(), Formatter.getInstance().appToken);
        }
    }
}
