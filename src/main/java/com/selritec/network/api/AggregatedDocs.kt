/*
 * Pairs a doc with its count of pages read; both may be null.
 */
package com.selritec.network.api

data class AggregatedDocs(
    val doc: Doc?,
    val pages_read: Int?,
)
