/*
 * Carries the nullable id, name parts, display name and photo of one work owner.
 */
package com.selritec.network.api

data class MentionWorkOwner(
    val id: Int?,
    val first_name: String?,
    val middle_initials: String?,
    val last_name: String?,
    val display_name: String?,
    val photo: String?
)
