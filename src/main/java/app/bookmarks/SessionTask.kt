package app.bookmarks

import android.content.Context
import android.view.WindowInsets
import com.instabug.library.sessionV3.ratingDialogDetection.KeyboardDetector

/**
 * Runnable that either updates the current session's timing or adds up the time the keyboard
 * was shown, depending on the constructor used.
 */
class SessionTask : Runnable{


    constructor(windowInsets: WindowInsets, keyboardDetector: KeyboardDetector, time: Long) {
        this.mode = 1
        payload = windowInsets
        owner = keyboardDetector
        timestamp = time
    }

    val mode: Int
    val owner: Any
    val payload: Any
    val timestamp: Long

    override fun run() {
        when (mode) {
            else -> {
                val insets = payload as WindowInsets
                val detector = owner as KeyboardDetector
                val keyboardVisible = insets.isVisible(WindowInsets.Type.ime())
                // Only a change in keyboard visibility is acted on, so repeated insets with the
                // same state leave the timing alone.
                if(keyboardVisible != detector.registered){
                    detector.registered = !detector.registered
                    val stats = detector.sessionData
                    if(detector.registered){
                        stats.keyboardShownAtMicros = timestamp
                    }else{
                        // A missing or non-positive start is ignored. Shown at 5,000 and hidden at
                        // 7,500 adds 2,500. Clearing the start prevents the same span from being added
                        // twice.
                        val start = stats.keyboardShownAtMicros?.takeIf { it > 0 }
                        if(start != null){
                            stats.keyboardDurationMicros += (timestamp - start)
                            stats.keyboardShownAtMicros = null
                        }
                    }
                }
            }
        }
    }
}
