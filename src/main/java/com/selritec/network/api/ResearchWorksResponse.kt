/*
 * Pairs a non-null list of works with a cursor that may be null.
 */
package com.selritec.network.api

data class ResearchWorksResponse(
    val works: List<WorkJson>,
    val cursor: Long?
)
