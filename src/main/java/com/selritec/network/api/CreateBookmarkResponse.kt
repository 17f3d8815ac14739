/*
 * Holds exactly one non-null BookmarkJson as a JsonHolder.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class CreateBookmarkResponse(
    val bookmark: BookmarkJson
): JsonHolder
