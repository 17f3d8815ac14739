package com.selritec.viewModels

import app.academia.models.UserNameModel

/** Stores the user name response on the view model and on the profile data. */
class SetWorkSourceContinuation(
    private val viewModel: EditProfileViewModel
) : suspend (ProfileData, UserNameModel) -> ProfileData {

    /**
     * The given ProfileData is changed in place and returned, so steps can be chained.
     */
    override suspend fun invoke(profileData: ProfileData, userNameModel: UserNameModel): ProfileData {
        viewModel.nameResponse = userNameModel
        profileData.userNameModel = userNameModel
        return profileData
    }
}
