/*
 * Groups the six optional profile models into one mutable data class; each defaults to null, so
 * ProfileData() starts empty and is filled by assigning fields.
 */
package com.selritec.viewModels

import app.academia.models.AlternativeNamesModel
import app.academia.models.DetailsModel
import app.academia.models.UniversityAffiliationsModel
import app.academia.models.UserAboutModel
import app.academia.models.UserNameModel
import app.academia.models.UserSupervisorsModel

/**
 * As a data class, equality, hashCode and copy() cover all six fields.
 */
data class ProfileData(
    var userNameModel: UserNameModel? = null,
    var alternativeNamesModel: AlternativeNamesModel? = null,
    var aboutModel: UserAboutModel? = null,
    var supervisorsModel: UserSupervisorsModel? = null,
    var affiliationsModel: UniversityAffiliationsModel? = null,
    var detailsModel: DetailsModel? = null
)
