/*
 * Holds a list of SuggestResponse entries as results.
 */
package com.selritec.network.api

data class SuggestResultsResponse(
    val results: List<SuggestResponse>
)
