/*
 * Tracks one rating dialog detection. Start time, end time and keyboard duration are written onto
 * the detector, then reportData may post a RatingDialogDataReadyEvent and reset clears the state.
 * reportData posts only when the installer is "com.android.vending", when start, end and keyboard
 * duration are all positive, and when end is after start. On API 30 (R) and above, reset also
 * detaches the KeyboardDetector's inset listener and clears the session's detector fields, and
 * reportData uses the session's measured keyboard duration, or null when nothing was measured.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.os.Build
import app.lifecycle.LifecycleEvents
import app.providers3.RatingPreferences
import app.providers3.SessionConfigurations
import app.util.StringUtils
import com.instabug.library.model.SessionData
import core.ApplicationContextHolder
import session.RatingDialogDataReadyEvent
import java.util.concurrent.Executor

class RatingDialogDetector constructor(
    val executor: Executor,
    val sessionData: SessionData,
    val ratingDialogConfigs: RatingPreferences,
    val sessionConfigurations: SessionConfigurations
)
{
    var startTimeMicros: Long? = null
    var endTimeMicros: Long? = null
    var keyboardDurationMicros: Long? = null
    companion object
    {
        @JvmStatic
        fun reset(detector: RatingDialogDetector) {
            // The listener and session fields exist only on the R+ path where RatingDialogInitTask
            // attaches a KeyboardDetector.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val sessionData = detector.sessionData
                (sessionData.detectorRef?.get() as? KeyboardDetector)?.activityRef?.get()?.window?.decorView?.setOnApplyWindowInsetsListener(null)
                // Clearing detectorRef lets RatingDialogInitTask attach a new detector next time,
                // because it only builds one when this reference is empty.
                sessionData.detectorRef = null
                sessionData.listenerRef = null
                sessionData.keyboardDurationMicros = 0
            }

            detector.startTimeMicros = null
            detector.endTimeMicros = null
            detector.keyboardDurationMicros = null
        }
        @JvmStatic
        fun reportData(detector: RatingDialogDetector) {
            val endTime = detector.endTimeMicros ?: 0L
            val startTime = detector.startTimeMicros
            // A missing start counts as 0; for example, start 1_000_000 and end 4_500_000 give
            // 3_500_000.
            val dialogDuration = endTime - (startTime ?: 0L)
            val keyboardDuration = detector.keyboardDurationMicros ?: 0L

            // Report dialog data only when the app was installed from Google Play
            val context = ApplicationContextHolder.getApplicationContext()

            // Without a context, or with no installer name, the name becomes "other" and nothing
            // is posted.
            val installerPackageName = (if (context != null) {
                StringUtils.installerPackageName(context)
            } else null) ?: "other"

            if (installerPackageName.trim() == "com.android.vending") {
                val currentStartTime = detector.startTimeMicros
                if (currentStartTime != null && currentStartTime > 0) {
                    val currentEndTime = detector.endTimeMicros
                    if (currentEndTime != null && currentEndTime > 0) {
                        val currentKeyboardDuration = detector.keyboardDurationMicros
                        if (currentKeyboardDuration != null && currentKeyboardDuration > 0) {

                            val checkedEndTime = detector.endTimeMicros ?: 0L
                            val checkedStartTime = detector.startTimeMicros
                            // End must be strictly after start, so equal timestamps post nothing.
                            if (checkedEndTime > (checkedStartTime ?: 0L)) {

                                var sessionKeyboardDuration: Long? = 0

                                // check if the keyboard durations is collected and sent or not
                                val sdkVersion = Build.VERSION.SDK_INT

                                if (sdkVersion >= Build.VERSION_CODES.R) {
                                    val measuredDuration = detector.sessionData.keyboardDurationMicros
                                    // Below R the value stays 0. On R and above, a measured value
                                    // of 0 or less becomes null.
                                    if (measuredDuration > 0) {
                                        sessionKeyboardDuration = measuredDuration
                                    } else {
                                        sessionKeyboardDuration = null
                                    }
                                }

                                val data = RatingDialogData(keyboardDuration,dialogDuration,sessionKeyboardDuration)
                                LifecycleEvents.post(RatingDialogDataReadyEvent(data),true)
                            }
                        }
                    }
                }
            }
        }
    }
}
