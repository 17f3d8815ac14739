package tasks

import app.sync.SyncHelper
import com.bumptech.glide.d_2
import com.instabug.early_crash.caching.CrashCache
import com.instabug.early_crash.caching.DeleteCrashAction
import execution.ExecutionModes

/**
 * What the early crash sync does instead of sending while the server limits it (kind 17): the
 * cached crash [id] is dropped, as the server would refuse it.
 */
class DeferredTask(
    private val helper: SyncHelper,
    private val kind: Int,
    private val id: String,
    private val mode: ExecutionModes.Mode,
) : Runnable {
    override fun run() {
        d_2.f("IBG-CR", "Early crash $id dropped: crash uploads are rate limited")
        mode.execute(DeleteCrashAction(helper.advertisingIdClient as CrashCache, id))
    }
}
