package com.instabug.library.datahub

import android.os.Handler
import android.os.Looper
import app.anr.AnrDetectorThread
import java.util.concurrent.atomic.AtomicBoolean

/** One Runnable for several jobs of the kit; [kind] picks the job (25: the ANR detector's watch). */
class d_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            25 -> watchMainThread(target as AnrDetectorThread)
        }
    }

    /**
     * Posts a tick to the main thread every half second; while it waits, tells the thread's data
     * source every 100 ms how long. Ends once the thread is interrupted.
     */
    private fun watchMainThread(thread: AnrDetectorThread) {
        val main = Handler(Looper.getMainLooper())
        thread.started = true
        try {
            while (!thread.interrupted) {
                val posted = System.currentTimeMillis()
                val handled = AtomicBoolean(false)
                main.post { handled.set(true) }
                while (!thread.interrupted && !handled.get()) {
                    Thread.sleep(100)
                    thread.dataSource.onMainThreadBlocked(System.currentTimeMillis() - posted)
                }
                thread.dataSource.onMainThreadResponsive()
                Thread.sleep(500)
            }
        } catch (stopped: InterruptedException) {
            // interrupt() ends the watch; the interrupted flag says so.
        }
    }
}
