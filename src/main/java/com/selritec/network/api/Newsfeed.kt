/*
 * Models a newsfeed payload as a nullable entry list plus a nullable earliest_at value, with each
 * JsonHolder method passing this object to s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class Newsfeed (val news: List<NewsfeedEntry>?, val earliest_at: Long?): JsonHolder {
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
