/*
 * Holds one user's record as immutable values: id and email must be non-null, while every other
 * field, including the created_at timestamp, is nullable.
 */
package com.selritec.network.api

import java.util.Date
import app.deeplink.JsonHolder

data class LoginResponseUser(
    val id: Int,
    val email: String,
    val first_name: String?,
    val middle_initials: String?,
    val last_name: String?,
    val display_name: String?,
    val photo: String?,
    val url: String?,
    val created_at: Date?,
    val unconfirmed:Boolean?,
    val banned:Boolean?,
    val spam:Boolean?,
    val premium:Boolean?,
    val admin:Boolean?,
    val can_toggle_admin_permissions:Boolean?,
) : JsonHolder
