/*
 * Carries four reader counts, each nullable, so callers must handle a missing number.
 */
package com.selritec.network.api

data class ReadersCount(
    val total_count: Int?,
    val highly_engaged_count: Int?,
    val in_network_count: Int?,
    val in_field_count: Int?
)
