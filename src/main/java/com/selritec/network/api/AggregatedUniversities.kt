/*
 * University display name and url with a count, all nullable.
 */
package com.selritec.network.api

data class AggregatedUniversities(
    val display_name: String?,
    val url: String?,
    val count: Int?
)
