/*
 * Fetches structured names through the edit-profile view model's network executor, stores them on
 * that view model and emits their UI model to its state; a failure is only logged.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.api.AlternativeNames
import com.selritec.network.dataSources.GetStructuredNamesCall

/**
 * Loads alternative names and updates the view model state.
 */
internal class AlternativeNamesLoader(private val viewModel: EditProfileViewModel) {

    suspend fun load() {
        val result = viewModel.networkDataSource.executor.execute(GetStructuredNamesCall())

        if (result is Success) {
            // A null success value leaves alternativeNames null, so the state then receives null;
            // otherwise a new AlternativeNames is built from structured_names alone.
            viewModel.alternativeNames = (result.value as AlternativeNames?)?.let {
                AlternativeNames(it.structured_names)
            }
            viewModel.alternativeNamesState.emit(viewModel.alternativeNames?.toUiModel())
        }

        if (result is Failure) {
            NetworkErrorLogger.logError(result.error, "error on getAlternativeNames")
        }
    }
}
