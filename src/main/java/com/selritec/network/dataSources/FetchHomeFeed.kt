/*
 * Fetches one page of the home feed from the API it is given.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.Newsfeed

class FetchHomeFeed(
    private val itemsPerPage: Int,
    private val earliestAt: Long?,
    private val forceRefresh: Boolean
) {
    /**
     * An earliestAt of 1000 is sent as 999, and null stays null; forceRefresh passes "no-cache",
     * otherwise null.
     */
    suspend operator fun invoke(
        api: AcademiaApi
    ): Newsfeed = api.homeFeed(
        itemsPerPage,
        earliestAt?.minus(1),
        if (forceRefresh) "no-cache" else null
    )
}
