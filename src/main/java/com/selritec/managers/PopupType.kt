package com.selritec.managers

/**
 * Popup types and their keys
 */
enum class PopupType(val key: String) {
    /**
     * The key is separate from the constant name, so renaming the constant keeps the key.
     */
    RATE_APP("RateApp")
}
