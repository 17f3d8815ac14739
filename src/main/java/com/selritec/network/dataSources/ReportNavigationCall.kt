/*
 * Sends a list of navigation events through reportNavigation and returns its LogEventResponse
 * directly.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaLoggingApi
import com.selritec.network.api.LogEventResponse
import com.selritec.network.api.MobileNavigation

public suspend fun AcademiaLoggingApi.reportNavigationCall(
    actions: List<MobileNavigation>
): LogEventResponse = reportNavigation(actions)
