/*
 * Unwraps each UserData into its profile model, which may be null, and forwards it to the upstream
 * collector.
 */
package com.selritec.viewModels

import com.selritec.dataSources.user.UserData
import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.UserProfileModel

internal class UserSessionCollector(private val upstream: FlowCollector<UserProfileModel?>) : FlowCollector<UserData> {
    override suspend fun emit(value: UserData) {
        val model = value.model
        upstream.emit(model)
    }
}
