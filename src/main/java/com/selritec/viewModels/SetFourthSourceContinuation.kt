package com.selritec.viewModels

import app.academia.models.UserSupervisorsModel

/** Stores the supervisors response on the view model and on the profile data. */
class SetFourthSourceContinuation(
    private val viewModel: EditProfileViewModel
) : suspend (ProfileData, UserSupervisorsModel) -> ProfileData {

    /**
     * The response is kept on the view model and on the data; the given ProfileData is changed in
     * place and returned.
     */
    override suspend fun invoke(profileData: ProfileData, userSupervisorsModel: UserSupervisorsModel): ProfileData {
        viewModel.supervisorsResponse = userSupervisorsModel
        profileData.supervisorsModel = userSupervisorsModel
        return profileData
    }
}
