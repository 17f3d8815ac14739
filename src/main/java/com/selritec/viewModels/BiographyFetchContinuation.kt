/*
 * Extends EditProfileViewModel with a fetch that asks networkDataSource for the biography. On
 * success it keeps the supervisors in userSupervisors and emits their UI model to
 * supervisorsState; on failure it only logs the error.
 */
package com.selritec.viewModels

import com.selritec.dataSources.Failure
import com.selritec.dataSources.NetworkErrorLogger
import com.selritec.dataSources.Success
import com.selritec.network.api.BiographyResponse
import com.selritec.network.api.UserSupervisors

/* fetch supervisors data and publish it to the UI */
suspend fun EditProfileViewModel.fetchSupervisors() {
    val result = networkDataSource.getBiography()
    when (result) {
        is Success -> {
            val supervisors = UserSupervisors((result.value as BiographyResponse))
            // The model is stored before the emit, so anything that reacts to the new
            // supervisorsState value can already read userSupervisors.
            userSupervisors = supervisors
            val uiSupervisors = supervisors.toUiModel()
            supervisorsState.emit(uiSupervisors)
        }
    }
    when (result) {
        is Failure -> {
            NetworkErrorLogger.logError(result.error, "error on getBiography")
        }
    }
}
