/*
 * Records the detection start time on the detector. Invoking it posts the write to the detector's
 * executor, while setStartTime writes directly on the calling thread. reportData later needs this
 * value to be positive.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

class RatingDialogStartTask(private val owner: RatingDialogDetector, private val timeMicros: Long) : () -> Unit {

    /**
     * Posts the start time to the detector's executor.
     */
    fun postSetStartTime() {
        owner.executor.execute {
            setStartTime(owner,timeMicros)
        }
    }

    companion object {
        @JvmStatic
        fun setStartTime(owner: RatingDialogDetector, timeMicros: Long) {
            storeStartTime(owner, timeMicros)

        }

        private fun storeStartTime(owner: RatingDialogDetector, timeMicros: Long) {
            owner.startTimeMicros = timeMicros
        }
    }

    override fun invoke() {
        postSetStartTime()
    }

}
