/*
 * Holds a supervisor name and an optional site, and copies both into the UI model.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.academia.models.UserSupervisorModel

@Keep
data class UserSupervisor(
  val name: String,
  val site: String? = null
) {
  fun toUiModel(): UserSupervisorModel {
    return UserSupervisorModel(
      name,
      site
    )
  }
}
