/*
 * Wraps a page of Mention items with its MentionMeta; either part may be null.
 */
package com.selritec.network.api

data class MentionsResponse(
    val mentions: List<Mention>?,
    val meta: MentionMeta?
)
