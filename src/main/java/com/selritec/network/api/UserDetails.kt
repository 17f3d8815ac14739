/*
 * Wraps a UserInfo and maps user details to and from DetailsModel field by field.
 */
package com.selritec.network.api

import app.academia.models.DetailsModel

data class UserDetails(val details: UserInfo) {
    constructor(detailsModel: DetailsModel) : this(
        details = UserInfo(
            user_id = detailsModel.userId,
            public_email = detailsModel.publicEmail,
            address = detailsModel.address,
            phone1 = detailsModel.phone
        )
    )

    /**
     * A null email, phone or address becomes an empty string in the returned DetailsModel.
     */
    fun toUiModel() = DetailsModel(
        userId = details.user_id,
        publicEmail = details.public_email ?: "",
        phone = details.phone1 ?: "",
        address = details.address ?: ""
    )
}
