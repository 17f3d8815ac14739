/*
 * Holds five optional counts as one JsonHolder; each may be null.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class BulkDownloadCountsResponse(
    val sameAuthor: Int?,
    val othersAlsoRead: Int?,
    val topRelated: Int?,
    val citedByThis: Int?,
    val citingThis: Int?
): JsonHolder
