/*
 * Holds one user's profile data and turns it into JSON in three forms through JsonHolder, each
 * handled by s2_2. Only departments, picture and profile are required. The other fields may be
 * null.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import com.soldebex.pdf.controls.s2_2
import app.deeplink.JsonHolder
import org.json.JSONObject

@Keep
data class UserProfile(
  val about: String?,
  val email: String?,
  val departments: List<Department>,
  val primary_department: Department?,
  val picture: String,
  val profile: Profile,
  val research_interests: List<ProfileResearchInterest>?,
  val stats: Stats?,
  val supervisors: List<Supervisor>?,
  val page: UserPage?,
  val premium: Boolean?,
  val can_toggle_admin_permissions: Boolean?
) : JsonHolder {
  override fun toJson(): String = s2_2.k(this)

  override fun toJsonObject(): JSONObject = s2_2.l(this)

  override fun toPrettyJson(): String = s2_2.m(this)
}
