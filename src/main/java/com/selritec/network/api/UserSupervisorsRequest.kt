/*
 * Maps string keys to supervisors, and a Map cannot hold duplicate keys.
 */
package com.selritec.network.api

data class UserSupervisorsRequest(
  val supervisors: Map<String, UserSupervisor>
)
