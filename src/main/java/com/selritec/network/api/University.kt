/*
 * Small university record: a required integer id with an optional name and url.
 */
package com.selritec.network.api

data class University(
        val id: Int,
        val name: String?,
        val url: String?
)
