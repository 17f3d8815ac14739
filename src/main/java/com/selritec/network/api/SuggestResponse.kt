/*
 * Holds an id and a name, and turns the same pair into either a WorkIdentity or a UserIdentity.
 */
package com.selritec.network.api

import app.academia.models.UserIdentity
import app.academia.models.WorkIdentity

data class SuggestResponse(
    val id: Long,
    val name: String
) {

    fun toUniversityModel(): WorkIdentity {
        return WorkIdentity(this.id, this.name)
    }

    fun toDepartmentModel(): UserIdentity {
        return UserIdentity(this.id, this.name)
    }
}
