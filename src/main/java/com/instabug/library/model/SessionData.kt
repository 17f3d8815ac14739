package com.instabug.library.model

import java.lang.ref.WeakReference

/**
 * What the current session knows of the keyboard: the detector watching it, and how long it has
 * been shown, in microseconds.
 */
class SessionData() {
    /** The source it was made from (session2.SessionDetectorFactory passes one). */
    var source: Any? = null

    constructor(source: Any?) : this() {
        this.source = source
    }

    var detectorRef: WeakReference<*>? = null
    var listenerRef: WeakReference<Any>? = null
    var keyboardDurationMicros: Long = 0
    /** When the keyboard was last shown (microseconds), while it is shown; null while hidden. */
    var keyboardShownAtMicros: Long? = null
}
