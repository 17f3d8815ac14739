/*
 * Ends a rating dialog detection. Invoking it posts work to the detector's executor that stores
 * the end time and keyboard duration, reports, then resets. Any throwable is reported as a
 * non-fatal error and logged instead of propagating.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import app.welsaria.NonFatalReporter
import com.bumptech.glide.d_2
import messages.ErrorMessages

class RatingDialogEndTask(
    private val owner: RatingDialogDetector,
    private val endTimeMicros: Long,
    private val keyboardDurationMicros: Long
) : () -> Unit {

    companion object {
        private fun endDetection(owner: RatingDialogDetector, endTime: Long, keyboardDuration: Long) {
            try {
                owner.endTimeMicros = endTime
                owner.keyboardDurationMicros = keyboardDuration

                // Reporting must come before reset, because reset nulls the very fields reportData
                // reads.
                RatingDialogDetector.reportData(owner)
                RatingDialogDetector.reset(owner)
            } catch (e: Throwable) {
                val errorMsg = ErrorMessages.withMessage("Error while ending RatingDialogDetection ", e)
                NonFatalReporter.report(0, errorMsg, e)
                d_2.h("IBG-Core", errorMsg, e)
            }
        }
    }

    /**
     * Posts the end of the detection to the detector's executor.
     */
    fun postEndDetection() {
        owner.executor.execute {
            endDetection(owner,endTimeMicros,keyboardDurationMicros)
        }
    }
    override fun invoke() {
        postEndDetection()
    }
}
