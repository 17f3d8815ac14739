/*
 * Holds a publication date as separate day, month and year Ints, each nullable so a partial date
 * can be kept; JSON comes from s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class NewsfeedPublicationDate (val day: Int?, val month: Int?, val year: Int?): JsonHolder {
  override fun toJson(): String {
    return s2_2.k(this)
  }

  override fun toJsonObject(): JSONObject? {
    return s2_2.l(this)
  }

  override fun toPrettyJson(): String {
    return s2_2.m(this)
  }
}
