/*
 * Wraps a single nullable list of Long ids in the invalid field.
 */
package com.selritec.network.api

data class NotificationReadResponse (
    val invalid: List<Long>?
)
