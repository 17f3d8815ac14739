/*
 * Gives get and set access to the last_name of one StructuredNameModel.
 */
package com.selritec.ui.adapters

import app.academia.models.StructuredNameModel

class LastNameProperty(private val receiver: StructuredNameModel) {
    fun get() = receiver.last_name
    fun set(value: String) {
        receiver.last_name = value
    }
}
