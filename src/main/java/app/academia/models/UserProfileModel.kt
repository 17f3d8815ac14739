/*
 * Holds a user's profile, and can be built from a login response user. toggleFollow never changes
 * the receiver. It returns a copy whose stats show the requested follow state and a follower count
 * moved by one, so callers must keep the returned value.
 */
package app.academia.models

import app.deeplink.JsonHolder
import textutils.toDisplayText
import com.selritec.network.api.LoginResponseUser
import java.util.Date

data class UserProfileModel(
    val id: Int,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val displayName: String?,
    val email: String?,
    val about: String?,
    val departments: List<Any?>?,
    val primaryDepartment: DepartmentModel?,
    val pictureUrl: String?,
    val researchInterests: List<Any?>?,
    val stats: UserStatsModel?,
    val address: String?,
    val phone: String?,
    val createdAt: Date?,
    var premium: Boolean?,
    val admin: Boolean?,
    val canToggleAdminPermission: Boolean?
) : JsonHolder {
    /**
     * Returns this same instance when stats already shows the requested follow state. Otherwise it
     * returns a copy with followersCount moved by one.
     */
    fun toggleFollow(which: Boolean): UserProfileModel {
        // With null stats this check is false, so control takes the else branch, which yields a
        // copy with stats still null.
        if (this.stats?.currentFollowsTarget == which) {
            return this
        } else {
            val newUserStats = stats?.let {
                // Example: followersCount 10 with which true gives 11, and with which false gives
                // 9. A null followersCount stays null.
                val diff: Int = if (which) 1 else -1
                UserStatsModel(
                    documentsCount = it.documentsCount,
                    nonDocumentsCount = it.nonDocumentsCount,
                    followeesCount = it.followeesCount,
                    followersCount = it.followersCount?.plus(diff),
                    coauthorsCount = it.coauthorsCount,
                    percentileMessage = it.percentileMessage,
                    publicMentionCount = it.publicMentionCount,
                    currentFollowsTarget = which,
                )
            }

            // copy keeps every other field unchanged, and the lists are shared with the old
            // instance rather than cloned.
            return this.copy(stats = newUserStats)
        }
    }

    /**
     * Builds a profile from a login response. about takes the response's url, and displayName is
     * passed through toDisplayText only when it is non-null. Fields that the response lacks
     * (departments, primary department, interests, stats, address, phone) are set to null.
     */
    constructor(
        jsonUser: LoginResponseUser
    ) : this(
        id = jsonUser.id,
        firstName = jsonUser.first_name,
        middleName = jsonUser.middle_initials,
        lastName = jsonUser.last_name,
        displayName = jsonUser.display_name?.toDisplayText(),
        email = jsonUser.email,
        about = jsonUser.url,
        departments = null,
        primaryDepartment = null,
        pictureUrl = jsonUser.photo,
        researchInterests = null,
        stats = null,
        address = null,
        phone = null,
        createdAt = jsonUser.created_at,
        premium = jsonUser.premium,
        admin = jsonUser.admin,
        canToggleAdminPermission = jsonUser.can_toggle_admin_permissions
    )
}
