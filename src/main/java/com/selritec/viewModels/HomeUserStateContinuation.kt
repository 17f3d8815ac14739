/*
 * Stores the affiliations on the view model and in data's affiliationsModel, then returns the same
 * ProfileData it was given.
 */
package com.selritec.viewModels

import app.academia.models.UniversityAffiliationsModel

suspend fun EditProfileViewModel.homeUserStateContinuation(data: ProfileData, affiliations: UniversityAffiliationsModel): ProfileData {
    this.affiliationsData = affiliations
    data.apply {
        affiliationsModel = affiliations
    }
    return data
}
