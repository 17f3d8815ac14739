/*
 * Groups nullable lists of analytics hits and aggregated occupations, universities and docs.
 */
package com.selritec.network.api

data class AnalyticsResponse(
    val hits: List<Hit>?,
    val aggregated_occupations: List<AggregatedOccupation>?,
    val aggregated_universities: List<AggregatedUniversities>?,
    val aggregated_docs: List<AggregatedDocs>?
)
