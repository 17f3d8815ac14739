/*
 * Sends a list of mobile actions through reportAction and returns its LogEventResponse directly.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.LogEventResponse
import com.selritec.network.api.MobileAction

public suspend fun AcademiaLoggingApi.reportActionsCall(
    actions: List<MobileAction>
): LogEventResponse = reportAction(actions)
