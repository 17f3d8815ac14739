/*
 * Holds seven optional route strings, each defaulting to null, so an instance can be built with no
 * arguments.
 */
package com.selritec.network.api

data class RoutesResponse(
    val mentions: String? = null,
    val advanced_search: String? = null,
    val resize: String? = null,
    val summaries: String? = null,
    val pdf_package: String? = null,
    val generic: String? = null,
    val readers: String? = null
)
