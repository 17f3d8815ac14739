/*
 * Immutable value holding one rating dialog measurement, posted inside RatingDialogDataReadyEvent;
 * only the last field may be null.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

data class RatingDialogData(
    val endTimeStampMicros: Long,
    val dialogDurationMicros: Long,
    val keyboardDurationMicros: Long?
)
