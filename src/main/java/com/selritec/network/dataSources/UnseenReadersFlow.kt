/*
 * Builds a cold flow that asks for unseen readers through the network executor on each collection
 * and emits at most one value.
 */
package com.selritec.network.dataSources

import com.selritec.dataSources.Failure
import com.selritec.dataSources.Success
import com.selritec.network.api.ReadersUnseen
import com.soldebex.pdf.controls.t2_2
import kotlinx.coroutines.flow.flow

/**
 * Emits whether there are unseen readers; logs failures.
 */

class UnseenReadersFlow(private val dataSource: NetworkDataSource) {
    operator fun invoke() = flow {

        // A Failure or a null has_unseen_readers flag ends the flow with no emission, so
        // collectors must handle an empty flow.
        when (val response = dataSource.executor.execute { it.getReadersUnseen() }) {
            is Success<ReadersUnseen> -> response.value.has_unseen_readers?.let { emit(it) }
            is Failure -> {
                t2_2.o(6, "Error while getting unseen readers: $response", null)
            }
        }
    }
}
