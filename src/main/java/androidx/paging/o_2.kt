package androidx.paging

import java.util.concurrent.CopyOnWriteArrayList

/** The listeners of a paged list's combined load states ([k_2]); each gets every new state. */
class o_2 {
    @JvmField
    val k_2 = CopyOnWriteArrayList<functions.Callback>()

    /** Delivers [state] to every listener on the main thread. */
    fun dispatch(state: CombinedLoadStates) {
        val pending = java.util.concurrent.atomic.AtomicReference(state)
        threading.MainThread.post(app.task2.TaskDispatcher(7, this, pending))
    }
}
