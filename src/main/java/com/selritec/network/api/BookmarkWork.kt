/*
 * Pairs a work with its bookmark in one JsonHolder value.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class BookmarkWork(
    val work: WorkJson,
    val bookmark: BookmarkJson
): JsonHolder
