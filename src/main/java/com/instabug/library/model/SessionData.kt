package com.instabug.library.model

import java.lang.ref.WeakReference

/**
 * What the current session knows of the keyboard: the detector watching it, and how long it has
 * been shown, in microseconds.
 */
class SessionData {
    var detectorRef: WeakReference<*>? = null
    var listenerRef: WeakReference<Any>? = null
    var keyboardDurationMicros: Long = 0
}
