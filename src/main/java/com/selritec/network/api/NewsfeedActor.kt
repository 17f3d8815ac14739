/*
 * Wraps the acting user's ShortProfile, which may be null, and serializes through s2_2 as
 * JsonHolder requires.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class NewsfeedActor (val user: ShortProfile?): JsonHolder {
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
