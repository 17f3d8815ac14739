/*
 * Converts a supervisor list between BiographyResponse, this API form and UserSupervisorsModel,
 * keeping the order.
 */
package com.selritec.network.api

import androidx.annotation.Keep
import app.academia.models.UserSupervisorModel
import app.academia.models.UserSupervisorsModel

@Keep
data class UserSupervisors(
  val supervisors: List<UserSupervisor>
) {
  /**
   * Each response entry becomes a name, and site defaults to null.
   */
  constructor(apiResponse: BiographyResponse) :
    this(apiResponse.supervisors.map{ UserSupervisor(it) })

  /**
   * An element that is not a UserSupervisorModel throws ClassCastException here.
   */
  constructor(uiModel: UserSupervisorsModel) :
    this(uiModel.supervisors.map{ it as UserSupervisorModel }.map{ UserSupervisor(it.name, it.site) })

  fun toUiModel(): UserSupervisorsModel {
    val model = UserSupervisorsModel()
    model.supervisors = supervisors.asSequence().map{ it.toUiModel() }.toCollection(ArrayList())
    return model
  }
}
