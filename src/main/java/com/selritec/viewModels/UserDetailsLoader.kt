/*
 * Looks up the session's user id and fetches that user's details. It stores them on
 * EditProfileViewModel, emits their UI model to detailsState and logs failures.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.managers.implementation.SessionStoreImpl
import com.selritec.network.dataSources.FetchUserDetailsAction

suspend fun loadUserDetails(viewModel: EditProfileViewModel) {
    val user = viewModel.sessionStore as SessionStoreImpl
    val userId = user.getUserId()
    // With no stored user id, nothing is fetched or emitted.
    val value = userId ?: return
    value.toInt().let { it ->
        viewModel.networkDataSource.executor.execute(it.let { uID ->
            FetchUserDetailsAction(uID.toLong())
        })
    }?.also { result ->
        if (result is Success) {
            // Stored before emitting, so userDetails is already set when detailsState updates.
            viewModel.userDetails = result.value
            viewModel.detailsState.emit(result.value.toUiModel())
        }

        // On Failure nothing is stored or emitted; the error is only logged.
        if (result is Failure) {
            NetworkErrorLogger.logError(result.error, "error on getUserDetails")
        }
    }
}
