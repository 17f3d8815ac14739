/*
 * Pairs a nullable code with a nullable name, without implementing JsonHolder.
 */
package com.selritec.network.api

data class Country(
    val code: String?,
    val name: String?
)
