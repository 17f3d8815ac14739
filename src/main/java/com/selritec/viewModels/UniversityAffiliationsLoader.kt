/*
 * Fetches the university affiliations for EditProfileViewModel, stores the raw result, emits its
 * UI model to affiliationsState and logs failures.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.api.toUiModel
import com.selritec.network.dataSources.FetchAffiliationsAction

suspend fun loadUniversityAffiliations(viewModel: EditProfileViewModel) {
    viewModel.networkDataSource.executor.execute(FetchAffiliationsAction()).also { result ->
        if (result is Success) {
            // Stored first, so affiliations is already set when affiliationsState emits; result
            // types other than Success and Failure do nothing.
            viewModel.affiliations = result.value
            viewModel.affiliationsState.emit(viewModel.affiliations?.toUiModel())
        }

        if (result is Failure) {
            NetworkErrorLogger.logError(result.error, "error on getUniversityAffiliations")
        }
    }
}
