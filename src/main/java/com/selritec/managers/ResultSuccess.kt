/*
 * Session event for a successful login, carrying the session, a ready flag and an optional
 * profile; its text passes session and profile through truncate at 100.
 */
package com.selritec.managers

import com.selritec.network.api.Session
import app.academia.models.UserProfileModel
import util.StringUtils

data class ResultSuccess(
    val session: Session,
    val ready: Boolean,
    val extra: UserProfileModel?,
) : SessionEvent() {

    override fun toString(): String {
        return "Success(${StringUtils.truncate(100, session.toString())}, ${StringUtils.truncate(100, extra.toString())})"
    }
}
