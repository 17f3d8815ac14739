/*
 * Runnable whose four untyped slots are read by run according to mode. Mode 0 is the chaining step
 * of OrderedExecutor: it runs the wrapped Runnable, then, under the lock executeByKey also takes,
 * hands the key's next queued task to the thread pool or drops the key's empty queue. Any other
 * mode handles a screen-loading callback, saving and clearing the cached loading record when the
 * observer tracks the activity and logging any failure.
 */
package app.executor








import java.util.Queue
import android.app.Activity
import app.attachments.AttachmentDirectory
import app.storage.DownloadListener
import app.uiloading.ScreenLoadingWrapper
import screen.tracing.ActivityLoadingObserver







class ExecutorTask : Runnable {
    @JvmField
    val mode: Int
    @JvmField
    val owner: Any?
    @JvmField
    val key: Any?
    @JvmField
    val target: Any?
    @JvmField
    val extra: Any?

    /**
     * Task for [OrderedExecutor].
     */
    constructor(owner: OrderedExecutor?, key: String, target: Runnable?, extra: Queue<*>?) {
        // Mode 0 selects the OrderedExecutor branch of run; extra is the key's queue, the same
        // object stored in keyQueues.
        mode = 0
        this.owner = owner
        this.key = key
        this.target = target
        this.extra = extra
    }

    /**
     * A non-zero mode takes the screen-loading branch, where key and extra must be
     * ActivityLoadingObservers and target and owner Activities.
     */
    constructor(owner: Any?, key: Any?, target: Any?, extra: Any?, mode: Int) {
        this.mode = mode
        this.owner = owner
        this.key = key
        this.target = target
        this.extra = extra
    }

    // Same as the five-argument constructor, but with the owner passed last.
    constructor(key: Any?, target: Any?, extra: Any?, owner: Any?, mode: Int, reordered: Boolean) {
        this.mode = mode
        this.key = key
        this.target = target
        this.extra = extra
        this.owner = owner
    }

    override fun run() {
        when (mode) {
            // The finally runs even when target throws; without it the key's queue would stay
            // mapped and later tasks for that key would wait in it forever.
            0 -> try {
                (target as Runnable).run()
            } finally {
                val owner = owner as OrderedExecutor
                // Kotlin interns string literals, so this is the monitor executeByKey locks,
                // keeping the empty check and removal atomic with its lookup and offer.
                synchronized("OrderedExecutor") {
                    var task: Runnable? = null
                    // Try to offer the next task
                    if (extra != null && (extra as Queue<Runnable>).isEmpty()) {
                        // The queue is empty, remove it
                        owner.keyQueues.remove(key as String)
                    } else if (extra != null) {
                        // Example: A runs for key "k" while B is offered; A finishes and B is
                        // polled, leaving the queue empty but still mapped until B's own finally,
                        // so newer tasks still line up.
                        task = (extra as Queue<Runnable>).poll()
                    }
                    if (task != null) {
                        owner.threadPool.execute(task)
                    }
                }
            }

            else -> (key as ActivityLoadingObserver).let { observer ->
                val logger = observer.tracer
                runCatching {
                    target.let { activity ->
                        if (ActivityLoadingObserver.shouldTrackActivity(observer, activity as Activity)) {
                            val loader = (extra as ActivityLoadingObserver).nativeRepo
                            val screenKey = AttachmentDirectory.getActivityName(owner as Activity)
                            val entry = loader.cache.get(screenKey) as ScreenLoadingWrapper?
                            if (entry != null) {
                                loader.saveLoadingRecord(entry)
                            }
                            // The slot is removed whether or not an entry was found.
                            loader.cache.remove(screenKey)
                        }
                    }
                }.onFailure {
                    DownloadListener.logError(
                        logger,
                        "error while handling native screen loading callback: onActivityPaused",
                        it
                    )
                }
            }
        }
    }
}
