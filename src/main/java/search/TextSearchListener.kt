package search

import androidx.work.ListenableWorker
import androidx.work.impl.model.WorkSpec
import futures.SettableTask

/**
 * Runs one worker for its work spec: [future] holds the started work, [result] what the worker
 * returned; [onWorkFinished] hands that result on. [flags] are the match bits a text filter sets.
 */
class TextSearchListener(
    @JvmField val spec: WorkSpec,
    @JvmField val worker: ListenableWorker,
    private val onFinished: (ListenableWorker.Result?) -> Unit,
) {
    @JvmField
    val future = SettableTask<Any?>()

    @JvmField
    var result: ListenableWorker.Result? = null

    @JvmField
    var flags: Int = 0

    fun onWorkFinished() {
        onFinished(result)
    }

    companion object {
        const val TAG = "WorkerWrapper"
    }
}
