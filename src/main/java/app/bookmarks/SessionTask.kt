package app.bookmarks

import android.content.Context
import android.view.WindowInsets
import com.instabug.library.sessionV3.ratingDialogDetection.b_2
import core.SessionConfigProvider
import runtime.Environment

/**
 * Runnable that either updates the current session's timing or adds up the time the keyboard
 * was shown, depending on the constructor used.
 */
class SessionTask : Runnable{

    /**
     * The constructor fixes mode. owner and payload hold different types per mode, and run() casts
     * them according to mode.
     */
    constructor(context: Context, instanceUrl: String, time: Long) {
        this.mode = 0
        owner = context
        payload = instanceUrl
        timestamp = time
    }

    constructor(windowInsets: WindowInsets, keyboardDetector: b_2, time: Long) {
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
            0 -> {
                val sessionInfo = SessionHolder.session
                val timeDelta = sessionInfo?.lastTimestamp
                // With no current session, a new one starts at this timestamp.
                if(sessionInfo == null){
                    SessionHolder.session = SessionInfo(timestamp, null)
                    SessionReporter.start(owner as Context, payload as String, SessionHolder.sessionKey)
                }else if(timeDelta != null){
                    val msDelta = timestamp - timeDelta
                    val config = SessionConfigProvider.configFor(Environment.current())
                    // A gap longer than the timeout (60 s when no config) reports the old session
                    // and starts a new one. For example, a gap of 90,000 ms exceeds the 60,000 ms
                    // default. Gaps over 1,000 ms up to the timeout add one to eventCount, and
                    // shorter gaps add nothing.
                    if(msDelta > (config?.timeoutSeconds?:60) * 1000){
                        SessionReporter.report(payload as String, SessionHolder.session, SessionHolder.sessionKey)
                        SessionReporter.start(owner as Context, payload as String, SessionHolder.sessionKey)
                        SessionHolder.session = SessionInfo(timestamp, null)
                    }else if(msDelta > 1000L){
                        SessionHolder.session?.eventCount = SessionHolder.session!!.eventCount + 1
                    }
                }
                // This runs on every path, including when lastTimestamp was null and no branch
                // above applied.
                SessionHolder.session?.lastTimestamp = timestamp
                SessionHolder.session?.save()
            }
            else -> {
                val insets = payload as WindowInsets
                val detector = owner as b_2
                val keyboardVisible = insets.isVisible(WindowInsets.Type.ime())
                // Only a change in keyboard visibility is acted on, so repeated insets with the
                // same state leave the timing alone.
                if(keyboardVisible != detector.c){
                    detector.c = !detector.c
                    val stats = detector.b
                    if(detector.c){
                        stats.d = timestamp
                    }else{
                        // A missing or non-positive start is ignored. Shown at 5,000 and hidden at
                        // 7,500 adds 2,500. Clearing d prevents the same span from being added
                        // twice.
                        val start = (stats.d as Long?)?.takeIf { it > 0 }
                        if(start != null){
                            stats.b += (timestamp - start)
                            stats.d = null
                        }
                    }
                }
            }
        }
    }
}
