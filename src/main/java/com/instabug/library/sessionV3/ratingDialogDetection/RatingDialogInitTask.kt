/*
 * On API 30 and above, attaches a KeyboardDetector to the given activity and keeps only a weak
 * reference to it in the session data; below that level it logs and skips. Setup errors are
 * reported as non-fatal and logged.
 */
package com.instabug.library.sessionV3.ratingDialogDetection

import android.app.Activity
import android.os.Build
import app.welsaria.NonFatalReporter
import com.bumptech.glide.d_2
import messages.ErrorMessages
import java.lang.ref.WeakReference

class RatingDialogInitTask(private val owner: RatingDialogDetector, val activity: Activity) :
    () -> Unit {


    /**
     * Attaches a keyboard detector to the activity unless one is already attached.
     */
    fun initKeyboardDetection() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                owner.sessionData.let {
                    // A live detector is reused. A new one, which registers its inset listener on
                    // construction, is built when none exists or the old one was collected.
                    if (it.detectorRef?.get() == null) {
                        it.detectorRef = WeakReference(KeyboardDetector(activity, it))
                    }
                }
            } else {
                d_2.f("IBG-Core", "Skipping keyboard duration detection")
            }
        } catch (e: Throwable) {
            val errorMsg = ErrorMessages.withMessage("Error while initializing RatingDialogDetection ", e)
            NonFatalReporter.report(0, errorMsg, e)
            d_2.h("IBG-Core", errorMsg, e)
        }
    }

    override fun invoke() {
        initKeyboardDetection()
    }
}
