/*
 * Builds an immutable DBBookmark from a network BookmarkJson and requires both a user and a
 * content reference. init asserts that user_id and content_id are present and returns null if
 * either is missing. Otherwise it copies the fields across, leaving content type, message and
 * creation date nullable.
 */
package com.selritec.dataSources.localStore

import com.selritec.network.api.BookmarkJson
import com.soldebex.pdf.controls.s2_2
import app.debug.Assertions
import app.deeplink.JsonHolder
import org.json.JSONObject
import java.util.Date

data class DBBookmark(
        val id: Long,
        val userId: Int,
        val contentId: Long,
        val contentType: String?,
        val message: String?,
        val createdAt: Date?

) : JsonHolder {
    override fun toJson() = s2_2.k(this)
    override fun toJsonObject(): JSONObject = s2_2.l(this)
    override fun toPrettyJson(): String = s2_2.m(this)

    companion object {
        fun init(bookmark: BookmarkJson): DBBookmark? {
            Assertions.assertCondition("Tried to create a library bookmark without user_id", 4, bookmark.user_id != null)
            Assertions.assertCondition("Tried to create a library bookmark without content_id", 4, bookmark.content_id != null)

            // Both ids must be set: user_id 7 with content_id null returns null. The check also
            // lets both values be passed as the non-null userId and contentId.
            if(bookmark.user_id == null || bookmark.content_id == null) {
                return null
            }

            return DBBookmark(
                    id = bookmark.id,
                    userId = bookmark.user_id,
                    contentId = bookmark.content_id,
                    contentType = bookmark.content_type,
                    message = bookmark.message,
                    createdAt = bookmark.created_at
            )
        }
    }

}
