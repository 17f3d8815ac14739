/*
 * Records the index of the last visible list item together with that list's content type.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class ScrollPositionInfo(
    val index_last_visible: Int,
    val list_content_type: ListContentType
) : JsonHolder
