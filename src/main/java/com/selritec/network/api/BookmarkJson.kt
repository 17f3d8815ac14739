/*
 * One bookmark: a required id, with owner, content, message and creation date all nullable.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import java.util.Date

data class BookmarkJson(
    val id: Long,
    val user_id: Int?,
    val content_id: Long?,
    val content_type: String?,
    val message: String?,
    val created_at: Date?

) : JsonHolder
