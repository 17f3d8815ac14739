/*
 * Occupation name with a count; either field may be null.
 */
package com.selritec.network.api

data class AggregatedOccupation(
    val name: String?,
    val count: Int?
)
