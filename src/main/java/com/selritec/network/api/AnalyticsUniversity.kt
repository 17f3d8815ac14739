/*
 * Holds a university's display name and URL, either of which may be null.
 */
package com.selritec.network.api

data class AnalyticsUniversity(
    val display_name: String?,
    val url: String?
)
