package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

/**
 * id is required, while name and url may each be null independently.
 */
data class NewsfeedInterest (val id: Int, val name: String?, val url: String?): JsonHolder {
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
