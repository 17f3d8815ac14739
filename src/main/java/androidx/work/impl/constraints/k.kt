package androidx.work.impl.constraints

import androidx.work.impl.model.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts tracking the constraints of one work spec; the returned job is the tracking. */
object k {
    @JvmStatic
    fun a(tracker: WorkConstraintsTracker, spec: WorkSpec, dispatcher: CoroutineDispatcher, listener: Any?): Job =
        CoroutineScope(dispatcher).launch { tracker.replace(listOf(spec)) }
}
