package com.selritec.dataSources.user

import com.selritec.dataSources.DataError
import app.academia.models.UserProfileModel

/**
 * Either field may be null; a value with both null is dropped by FilteredUserFlow.
 */
data class UserData(val model: UserProfileModel?, val error: DataError?)
