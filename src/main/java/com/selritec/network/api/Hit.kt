/*
 * Describes one hit by page, visitor, epoch, referer, furthest page and source; every field may be
 * null.
 */
package com.selritec.network.api

data class Hit(
    val id: String?,
    val page: Page?,
    val visitor: Visitor?,
    val epoch: Long?,
    val referer: Referer?,
    val furthest_page: String?,
    val source: Source?,
)
