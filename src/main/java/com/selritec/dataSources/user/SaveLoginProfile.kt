package com.selritec.dataSources.user

import app.academia.models.UserProfileModel

/** @param loginProfileModel Profile model to save. */
internal suspend fun UserProfileRepository.saveLoginProfile(
        loginProfileModel: UserProfileModel
) {
    // This call always runs before saveUser, so it comes ahead of the write.
    refreshJob.n()
    profileDao.saveUser(loginProfileModel)
}
