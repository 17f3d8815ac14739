/*
 * Nullable newsfeed entries and an earliest-at cursor, carried as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class AlgorithmicNewsfeed(
    val news: List<NewsfeedEntry>?,
    val earliest_at: EarliestAtCursor?
) : JsonHolder
