package com.selritec.viewModels

import app.academia.models.AlternativeNamesModel

/** Stores the alternative names response on the view model and on the profile data. */
class SetSecondSourceContinuation(
    private val viewModel: EditProfileViewModel
) : suspend (ProfileData, AlternativeNamesModel) -> ProfileData {

    /**
     * The same response goes to both places, and the given ProfileData is changed in place and
     * returned.
     */
    override suspend fun invoke(profileData: ProfileData, alternativeNamesModel: AlternativeNamesModel): ProfileData {
        viewModel.alternativeNamesResponse = alternativeNamesModel
        profileData.alternativeNamesModel = alternativeNamesModel
        return profileData
    }
}
