/*
 * A search paging source that turns each response page into profile models. Every entry in people
 * becomes a ShortProfileModel, and a missing people list yields an empty page instead of null.
 */
package com.selritec.dataSources

import com.selritec.network.api.SearchResponse
import com.selritec.network.dataSources.NetworkDataSource
import app.academia.models.ShortProfileModel

class SearchProfilesMapper(networkDataSource: NetworkDataSource, query: String, interest: String, profilesOnly: Boolean) :
    SearchPagingSource<ShortProfileModel>(networkDataSource, query, interest, profilesOnly) {

    override fun toItems(response: SearchResponse): List<ShortProfileModel> {
        return response.people
                ?.map { ShortProfileModel(it) }
                ?: emptyList()

    }
}
