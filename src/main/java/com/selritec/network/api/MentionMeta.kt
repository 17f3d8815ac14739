/*
 * Holds paging metadata: per-tab counts, defaulting to an empty MetaCount, plus a cursor.
 */
package com.selritec.network.api

data class MentionMeta(
    val counts: MetaCount? = MetaCount(),
    val cursor_id: Long? = null
)
