/*
 * Runs one of three actions chosen by an integer kind, casting the target to the type that action
 * expects. Kind 0 emits true on a pending signal's subject. Kind 14 records the swipe listener's
 * owner as the last invoker, then fires its callback. Kind 25 lists cached crash ids and retrieves
 * each one, logging any failure.
 */
package app.dispatch4

import execution.ExecutionModes
import gestures.SwipeListener
import invocation.SwipeInvoker
import java.util.concurrent.atomic.AtomicReference
import logging.ResultLogger
import manager.InvocationManager

class TaskRunnable(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Any kind other than 0, 14 or 25 does nothing.
     */
    override fun run() {
        when (kind) {
            0 -> run0()
            14 -> run14()
            25 -> uploadCachedCrashes()
        }
    }

    private fun run0() {
        val signal = target as PendingSignal
        if (signal.isPending) {
            (signal.subject as io.reactivex.subjects.Subject<Boolean>).onNext(true)
        }
    }

    private fun run14() {
        val listener = target as SwipeListener
        com.bumptech.glide.d_2.f("IBG-Core", "Two fingers swiped left, invoking SDK")
        val lastInvoker = InvocationManager.getInstance().lastInvoker as AtomicReference<Any>?
        val invoker = listener.owner as SwipeInvoker
        // The invoker is recorded before the callback runs, so it is already set inside onInvoked.
        // If the reference is null, the callback still fires.
        lastInvoker?.set(invoker)
        invoker.callback.onInvoked(null)
    }

    private fun uploadCachedCrashes() {
        val processor = target as com.instabug.early_crash.network.EarlyCrashProcessor
        // An exception from listing or from any retrieveCrash call ends the loop early. It is
        // captured here instead of thrown, then passed to logIfFailed.
        val result = runCatching {
            val crashCache = processor.cacheHandler
            val mode = ExecutionModes.current()
            val crashIds: List<*> = mode.execute(com.instabug.early_crash.caching.ListCrashFilesAction(crashCache))
            for (crashId in crashIds) {
                processor.retrieveCrash(crashId as String)
            }
        }
        ResultLogger.logIfFailed(result, "Something went wrong while retrieving crashes", true)
    }

}
