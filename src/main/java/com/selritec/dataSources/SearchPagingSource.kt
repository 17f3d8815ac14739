/*
 * Paging source for search results whose keys step by 10, matching the page size of 10 sent with
 * each request; subclasses only turn a SearchResponse into items. Each load builds a SearchCall
 * from the key, query, scope and followed-only flag, runs it through the network executor, and
 * maps success, failure and any other result onto a LoadResult.
 */
package com.selritec.dataSources

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.selritec.network.api.SearchResponse
import com.selritec.network.dataSources.NetworkDataSource
import com.selritec.network.dataSources.SearchCall

abstract class SearchPagingSource<T : Any>(
    private val networkDataSource: NetworkDataSource,
    private val searchScope: String?,
    val query: String,
    private val restrictToFollowed: Boolean
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        // A blank query gives one empty page with no neighbours, so paging stops without a network
        // call.
        if (query.isBlank()) return LoadResult.Page(emptyList(), null, null)

        // A null key marks the first load, which starts at 0.
        val nextPageNumber = params.key ?: 0
        val searchCall = SearchCall(
            page = nextPageNumber,
            pageSize = 10,
            query = query,
            scope = searchScope,
            onlyFromFollowed = restrictToFollowed
        )

        return when (val result = networkDataSource.executor.execute(searchCall)) {
            is Success -> {
                val body = result.value
                if (body == null) {
                    LoadResult.Error(RuntimeException("No response"))
                } else {
                    val items = toItems(body)
                    val next = nextPageNumber + 10
                    val total = body.total
                    // With total 25, keys run 0, 10, 20, and the page at 20 gets no next key
                    // because 30 >= 25. A null total keeps paging until a page comes back empty.
                    val nextKey = if (items.isEmpty() || total != null && next >= total) null else next
                    // prevKey is 10 below this key, or null for the first page.
                    LoadResult.Page(
                        data = items,
                        prevKey = if (nextPageNumber > 0) nextPageNumber - 10 else null,
                        nextKey = nextKey
                    )
                }
            }
            is Failure -> {
                NetworkErrorLogger.logError(
                    result.error,
                    "Failed to fetch search results for $query $searchScope")
                LoadResult.Error(RuntimeException(result.error.toString()))
            }
            else -> LoadResult.Error(RuntimeException("Unknown error"))
        }
    }

    /**
     * Uses the key of the page closest to the anchor, or null when there is no anchor.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? {
        // A page loaded at key 20 has prevKey 10, and 10 + 10 gives back 20; the first page has no
        // prevKey, so its nextKey 10 minus 10 gives 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.let { page ->
                page.prevKey?.plus(10) ?: page.nextKey?.minus(10)
            }
        }
    }

    /**
     * Called only for a successful, non-null response; an empty list ends paging.
     */
    abstract fun toItems(response: SearchResponse): List<T>
}
