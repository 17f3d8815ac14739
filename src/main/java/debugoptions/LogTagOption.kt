package debugoptions

import com.selritec.lib.DebugLogger.LogTag

/** One debug-log tag of the developer screen, and whether it was on when the list was built. */
data class LogTagOption(val tag: LogTag, val enabled: Boolean)
