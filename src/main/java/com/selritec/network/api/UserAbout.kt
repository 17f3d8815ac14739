/*
 * Converts a user's about text between this network form and UserAboutModel, in both directions.
 */
package com.selritec.network.api

import app.academia.models.UserAboutModel

data class UserAbout(val about: String = "") {
    constructor(uiModel: UserAboutModel) : this(about = uiModel.about)

    fun toUiModel() = UserAboutModel().apply {
        this.about = this@UserAbout.about
    }
}
