package com.selritec.viewModels

/** Hears the search field: each edit of the query, and the query the user submits. */
interface SearchQueryListener {
    fun filterQuery(query: String)

    fun submitQuery(query: String)
}
