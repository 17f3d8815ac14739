package com.selritec.viewModels

import com.selritec.network.api.ResearchStatsResponse

/**
 * The header counts of one research interest as the detail screen shows them. A count the
 * server did not give (a failed fetch, or the readers, which the stats call does not report)
 * shows "-".
 */
class ResearchInterestStats(stats: ResearchStatsResponse?) {
    val followers: String = stats?.follower_count?.toString() ?: "-"
    val readersPreference: String = "-"
    val publicationCount: String = stats?.paper_count?.toString() ?: "-"
    val peerCount: String = stats?.author_count?.toString() ?: "-"
}
