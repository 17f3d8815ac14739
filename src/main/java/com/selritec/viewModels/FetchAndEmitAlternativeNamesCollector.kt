/*
 * Runs a terms-acceptances fetch through the network data source's executor and emits the
 * executor's result, unchanged and untyped, to the given collector.
 */
package com.selritec.viewModels

import com.selritec.network.dataSources.FetchTermsAcceptancesAction
import kotlinx.coroutines.flow.FlowCollector

class FetchAndEmitAlternativeNamesCollector(private val networkViewModel: NetworkViewModel) {
    suspend operator fun invoke(optionalAcceptancesStateFlow: FlowCollector<Any?>) {
        val response = networkViewModel.networkDataSource.executor.execute(FetchTermsAcceptancesAction())
        optionalAcceptancesStateFlow.emit(response)
    }
}
