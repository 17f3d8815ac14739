/*
 * Holds a non-null list of SearchSuggest entries, which may be empty.
 */
package com.selritec.network.api

data class SearchTypeahead(val results: List<SearchSuggest>)
