/*
 * Pairs a nullable name and type; unlike most types here, it is not a JsonHolder.
 */
package com.selritec.network.api

data class Source(
        val name : String?,
        val type : String?
)
