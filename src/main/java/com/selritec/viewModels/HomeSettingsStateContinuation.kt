/*
 * Keeps the details on the view model as detailsResponse and sets them on data, returning that
 * same instance.
 */
package com.selritec.viewModels

import app.academia.models.DetailsModel

suspend fun EditProfileViewModel.homeSettingsStateContinuation(data: ProfileData, details: DetailsModel): ProfileData {
    this.detailsResponse = details
    data.apply {
        detailsModel = details
    }
    return data
}
