/*
 * Gives get and set access to the first_name of one StructuredNameModel.
 */
package com.selritec.ui.adapters

import app.academia.models.StructuredNameModel

class FirstNameProperty(private val receiver: StructuredNameModel) {
    fun get() = receiver.first_name
    fun set(value: String) {
        receiver.first_name = value
    }
}
