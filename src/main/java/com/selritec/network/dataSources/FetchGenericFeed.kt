/*
 * A suspend function object that fetches the generic newsfeed from the given API, always
 * requesting the page size fixed at construction.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.Newsfeed

internal class FetchGenericFeed(
    private val pageSize: Int
) : suspend (AcademiaApi) -> Newsfeed {
    override suspend operator fun invoke(api: AcademiaApi): Newsfeed {
        return api.genericFeed(pageSize = pageSize)
    }
}
