package com.selritec.viewModels

import app.academia.models.UserAboutModel

/** Stores the about response on the view model and on the profile data. */
class SetThirdSourceContinuation(
    private val viewModel: EditProfileViewModel
) : suspend (ProfileData, UserAboutModel) -> ProfileData {

    /**
     * The response is stored on both objects. The given ProfileData is returned after being
     * changed in place.
     */
    override suspend fun invoke(profileData: ProfileData, userAboutModel: UserAboutModel): ProfileData {
        viewModel.aboutResponse = userAboutModel
        profileData.aboutModel = userAboutModel
        return profileData
    }
}
