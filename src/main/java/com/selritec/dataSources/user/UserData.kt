package com.selritec.dataSources.user

import com.selritec.dataSources.DataError
import app.academia.models.UserProfileModel

/**
 * Either field may be null; a value with both null is dropped by FilteredUserFlow.
 */
data class UserData(val model: UserProfileModel?, val error: DataError?) {
    /**
     * The user's readers total as the profile gives it: the profile's stats carry none, so null;
     * the analytics tabs then start from 0 and show the readers count loaded on its own
     * (ReadersCountHandler).
     */
    val readersCount: Int? get() = null
}
