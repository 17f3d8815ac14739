/*
 * Sends alternative names through setStructuredNames and returns its GenericResponse directly.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import com.selritec.network.api.AlternativeNames
import com.selritec.network.api.GenericResponse

public suspend fun AcademiaApi.setStructuredNamesCall(user: AlternativeNames): GenericResponse =
    setStructuredNames(user)
