/*
 * Four nullable strings describe a referer; time stays as unparsed text.
 */
package com.selritec.network.api

data class Referer(
    val url: String?,
    val time: String?,
    val domain: String?,
    val name: String?
)
