package foreground

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import futures.SettableFuture
import utils.WorkForegroundUpdater

/**
 * Puts a worker marked important into the foreground once its foreground info is ready; [future]
 * completes when the notification was updated.
 */
class ForegroundUpdateTask(
    @JvmField val context: Context,
    @JvmField val spec: WorkSpec,
    @JvmField val worker: ListenableWorker,
    @JvmField val updater: WorkForegroundUpdater,
) {
    @JvmField
    val future = SettableFuture<Any?>()

    companion object {
        const val TAG = "WorkForegroundRunnable"
    }
}
