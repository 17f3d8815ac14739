/*
 * Sends a list of UI events through reportUIEvent and returns its LogEventResponse directly.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.LogEventResponse
import com.selritec.network.api.MobileUIEvent

public suspend fun AcademiaLoggingApi.reportUiEventsCall(
    actions: List<MobileUIEvent>
): LogEventResponse = reportUIEvent(actions)
