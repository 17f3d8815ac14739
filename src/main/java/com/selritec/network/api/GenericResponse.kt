/*
 * Models a response carrying only a success flag, which may be null.
 */
package com.selritec.network.api

data class GenericResponse(
    val success: Boolean?,
)
