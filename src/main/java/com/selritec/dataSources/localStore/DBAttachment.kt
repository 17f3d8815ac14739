/*
 * Holds one downloadable work_json attachment as an immutable data class, with every field except
 * id nullable. The secondary constructor converts a single WorkJsonDownloadableAttachment, and
 * fromWorkJson applies it to a whole list. The JsonHolder overrides forward the instance to s2_2.
 */
package com.selritec.dataSources.localStore

import com.selritec.network.api.WorkJsonDownloadableAttachment
import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

/**
 * Represents a work_json attachment.
 *
 * Keep this class immutable.
 */
data class DBAttachment(

        val id: Long,
        val assetId: Long?,

        val assetType: String?,
        val alwaysAllowDownload: Boolean?,
        val scribdThumbnailUrl: String?,
        val scribdPdfUrl: String?,
        val fileName: String?

) : JsonHolder {

  /**
   * Copies each snake_case network field into the matching property one to one, with no defaults
   * or validation.
   */
  constructor(attach: WorkJsonDownloadableAttachment) : this(

          id = attach.id,
          assetId = attach.asset_id,
          assetType = attach.asset_type,
          alwaysAllowDownload = attach.always_allow_download,
          scribdThumbnailUrl = attach.scribd_thumbnail_url,
          scribdPdfUrl = attach.scribd_pdf_url,
          fileName = attach.file_name
  )

  override fun toJson(): String {
    return s2_2.k(this)
  }

  override fun toJsonObject(): JSONObject {
    return s2_2.l(this)
  }

  override fun toPrettyJson(): String {
    return s2_2.m(this)
  }

  companion object {

    /**
     * A null input list yields an empty list. Otherwise each element is converted in order and
     * none is dropped, so three attachments give three entries.
     */
    fun fromWorkJson(attachments: List<WorkJsonDownloadableAttachment>?): List<DBAttachment> {
      val result = mutableListOf<DBAttachment>()

      attachments?.let {
        for(attachment in it) {
          result.add(DBAttachment(attach = attachment))
        }
      }

      return result
    }

  }


}
