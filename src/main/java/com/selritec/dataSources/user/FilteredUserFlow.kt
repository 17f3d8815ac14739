package com.selritec.dataSources.user

import kotlinx.coroutines.flow.FlowCollector

/** A flow collector that passes on only user data carrying a model or an error */
internal class FilteredUserFlow(
        val upstream: FlowCollector<UserData>
) : FlowCollector<UserData> {

    override suspend fun emit(value: UserData) {
        // A value with both model and error null is dropped; either one alone passes.
        if (value.model != null || value.error != null) {
            upstream.emit(value)
        }
    }
}
