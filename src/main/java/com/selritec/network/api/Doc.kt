/*
 * Pairs a nullable name with a nullable Int id; not a JsonHolder.
 */
package com.selritec.network.api

data class Doc(
    val name: String?,
    val id: Int?
)
