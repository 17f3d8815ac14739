/*
 * Turns the supervisors list into a request map keyed by each entry's position as a string, then
 * returns the GenericResponse from setSupervisors.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.GenericResponse
import com.selritec.network.api.UserSupervisor
import com.selritec.network.api.UserSupervisors
import com.selritec.network.api.UserSupervisorsRequest

public suspend fun AcademiaApi.setSupervisorsCall(user: UserSupervisors): GenericResponse =
    setSupervisors(UserSupervisorsRequest(user.supervisors.mapIndexed {
            index: Int, value: UserSupervisor -> index.toString() to value }.toMap()))
