/*
 * Maps a user's name between this network form and UserNameModel, and can also build it from
 * UserProfileModel.
 */
package com.selritec.network.api

import app.academia.models.UserNameModel
import app.academia.models.UserProfileModel

data class UserName(val id: Long?, val first_name: String, val middle_initials: String?, val last_name: String){
    /**
     * A null firstName becomes an empty string, while middle initials pass through and may stay
     * null.
     */
    constructor(uiModel: UserNameModel) : this(id = uiModel.id, first_name = uiModel.firstName ?: "", middle_initials = uiModel.middleInitials, last_name = uiModel.lastName)
    /**
     * The profile id goes through toLong, and a missing first, middle or last name becomes an
     * empty string.
     */
    constructor(userProfileModel: UserProfileModel) : this(id = userProfileModel.id.toLong(), first_name = userProfileModel.firstName ?: "", middle_initials = userProfileModel.middleName ?: "" , last_name = userProfileModel.lastName ?: "")

    fun toUiModel() = UserNameModel().apply {
        this.id = this@UserName.id
        this.firstName = this@UserName.first_name
        // Null middle initials become an empty string on the UI side.
        this.middleInitials = this@UserName.middle_initials ?: ""
        this.lastName = this@UserName.last_name
    }
}
