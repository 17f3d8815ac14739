/*
 * Pairs a position id with an optional name that defaults to null.
 */
package com.selritec.network.api

data class UserPosition(val id: Long, val name: String? = null)
