/*
 * Sends a terms-acceptance call through the network executor and emits its result.
 * NetworkViewModel wraps this in a cold flow, so every collection sends the call again.
 */
package com.selritec.viewModels

import com.selritec.network.dataSources.SetTermsAcceptanceCall
import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitCollector(private val networkViewModel: NetworkViewModel) {
    suspend operator fun invoke(
        optionalAcceptancesStateFlow: FlowCollector<Any?>
    ) {
        val response = networkViewModel.networkDataSource.executor.execute(SetTermsAcceptanceCall())
        optionalAcceptancesStateFlow.emit(response)

    }
}
