/*
 * Wraps a non-null list of bookmarked works as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class BookmarkResponse(val bookmarks:List<BookmarkWork>) : JsonHolder
