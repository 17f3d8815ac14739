package actions

import core.CoreTask

/** One of the kit's public API actions, chosen by [kind]: 5 resumes the paused kit. */
class SdkAction(@JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> CoreTask.resumeSdk()
            else -> throw IllegalArgumentException("unknown SDK action $kind")
        }
    }
}
