package app.registry2

import com.instabug.library.Instabug

/**
 * The sessions' sync job that the kit's core service queues: the kit's finished sessions go to
 * their sync.
 */
class SyncJob(kind: Int) : Runnable {
    override fun run() {
        Instabug.sessions?.sync()
    }
}
