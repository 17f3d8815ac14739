/*
 * Applies each emitted user profile to EditProfileViewModel. The state is reset to INITIAL, then
 * the name and about are stored and their UI models emitted.
 */
package com.selritec.viewModels

import com.selritec.network.api.UserAbout
import com.selritec.network.api.UserName
import kotlinx.coroutines.flow.FlowCollector
import app.academia.models.UserProfileModel

internal class UserProfileCollector(private val owner: EditProfileViewModel) : FlowCollector<UserProfileModel> {
    override suspend fun emit(value: UserProfileModel) {
        owner.stateLiveData.value = EditProfileViewModel.State.INITIAL
        val userName = UserName(value)
        owner.userName = userName
        owner.nameState.emit(userName.toUiModel())
        // A null about becomes an empty string.
        owner.userAbout = UserAbout(value.about ?: "")
        owner.aboutState.emit(owner.userAbout?.toUiModel())
    }
}
