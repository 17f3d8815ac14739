/*
 * Holds optional about text and a non-null list of supervisor strings.
 */
package com.selritec.network.api

data class BiographyResponse(
    val about: String?,
    val supervisors: List<String>
)
