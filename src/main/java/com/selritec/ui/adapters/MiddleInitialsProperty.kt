package com.selritec.ui.adapters

import app.academia.models.StructuredNameModel

/**
 * Writes go straight into the wrapped model's middle_initials.
 */
class MiddleInitialsProperty(private val receiver: StructuredNameModel) {
    fun get() = receiver.middle_initials
    fun set(value: String) {
        receiver.middle_initials = value
    }
}
