/*
 * Wraps a profile model and an error into UserData unchanged, and either may be null.
 */
package com.selritec.dataSources.user

import com.selritec.dataSources.DataError
import app.academia.models.UserProfileModel

internal suspend fun mapUserData(model: UserProfileModel?, error: DataError?) = UserData(model, error)
