/*
 * Pages search results for works from one of two result sets. One is advanced works, with
 * highlighting taken from the search highlight A/B test; the other is plain works without
 * highlighting. The mode picks both the endpoint name passed to the base paging source and the
 * response field read in toItems. toItems also starts a metadata sync for the returned ids.
 */
package com.selritec.dataSources

import com.selritec.dataSources.implementation.SyncCoroutineScope
import com.selritec.lib.abtest.BooleanABTest
import com.selritec.lib.abtest.SearchHighlightAbTest
import com.selritec.network.api.SearchResponse
import com.selritec.network.dataSources.NetworkDataSource
import app.academia.models.WorkModel

/**
 * Any mode other than 0 behaves as plain works.
 */
class WorkSearchDataSource private constructor(
        networkDataSource: NetworkDataSource,
        query: String,
        val paperMetadataSource: SyncCoroutineScope,
        private val mode: Int, // 0 -> advanced works, 1 -> works
        highlightEnabled: Boolean
) : SearchPagingSource<WorkModel>(
        networkDataSource,
        if (mode == 0) "advanced_works" else "works",
        query,
        highlightEnabled
) {

  internal constructor(
          networkDataSource: NetworkDataSource,
          query: String,
          advancedWorkABTest: SearchHighlightAbTest,
          paperMetadataSource: SyncCoroutineScope
  ) : this(
          networkDataSource,
          query,
          paperMetadataSource,
          0,
          advancedWorkABTest.variant == BooleanABTest.Variant.ENABLED
  )

  constructor(
          networkDataSource: NetworkDataSource,
          query: String,
          paperMetadataSource: SyncCoroutineScope
  ) : this(networkDataSource, query, paperMetadataSource, 1, false)

  override fun toItems(response: SearchResponse): List<WorkModel> {
    val list = if (mode == 0) response.advanced_works else response.works
    // A missing list yields no items and starts no sync.
    if (list == null) return emptyList()

    // A sync is launched for each page's ids before the page is mapped to models.
    paperMetadataSource.launchSync(list.map { it.id })
    return list.map(::WorkModel)
  }
}
