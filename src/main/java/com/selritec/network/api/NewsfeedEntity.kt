/*
 * Holds the entity side of a news entry as an optional work and an optional audience invitation;
 * either, both or neither may be set, and JSON output goes through s2_2.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder
import com.soldebex.pdf.controls.s2_2
import org.json.JSONObject

data class NewsfeedEntity (val work: NewsfeedWork?, val audience_invitation: NewsfeedAudienceInvitation?): JsonHolder {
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
