/*
 * Holds a user's nullable counts and percentile message, plus whether they are followed.
 * UserProfileModel.toggleFollow rebuilds it with a new followersCount and currentFollowsTarget.
 */
package app.academia.models

import app.deeplink.JsonHolder

data class UserStatsModel(
    val documentsCount: Int?,
    val nonDocumentsCount: Int?,
    val followeesCount: Int?,
    val followersCount: Int?,
    val coauthorsCount: Int?,
    val percentileMessage: String?,
    val publicMentionCount: Int?,
    val currentFollowsTarget: Boolean?,
) : JsonHolder
