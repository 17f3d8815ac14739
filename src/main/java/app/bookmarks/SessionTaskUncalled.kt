// Role of the merged class SessionTask (see SessionTask.kt) that nothing in this program builds: mode 0,
// the session timing of the social-login library's app events (the (Context, String, Long)
// constructor), which nothing calls and whose classes (SessionHolder, SessionInfo, SessionReporter,
// SessionConfigProvider, Environment) exist nowhere here. Only KeyboardDetector builds it (mode 1).
// The lines are kept as they were; the build never compiles this file (the pom excludes *Uncalled.*).

// ---- moved from SessionTask.kt ----
import core.SessionConfigProvider
import runtime.Environment

// ---- moved from SessionTask.kt ----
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

// ---- moved from SessionTask.kt ----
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
