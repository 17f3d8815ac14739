/*
 * Wraps a CreateBookmark; the secondary constructor builds one from only an id, keeping
 * content_type "Work" and a null message.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class CreateBookmarkBody(
    val bookmark: CreateBookmark
): JsonHolder {
    constructor(contentId: Long):this(CreateBookmark(contentId))
}
