/*
 * Groups three non-null integer counts for followers, authors and papers.
 */
package com.selritec.network.api

data class ResearchStatsResponse(
    val follower_count: Int,
    val author_count: Int,
    val paper_count: Int
)
