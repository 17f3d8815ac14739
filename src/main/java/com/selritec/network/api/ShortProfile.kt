/*
 * Holds a brief user profile in which only id is required and all other fields may be null. It
 * nests a department summary and a list of interests, and, unlike most types here, is not a
 * JsonHolder.
 */
package com.selritec.network.api

import java.util.Date

data class ShortProfile(
        val id : Int,
        val first_name : String?,
        val middle_initials : String?,
        val last_name : String?,
        val page_name : String?,
        val domain_name : String?,
        val admin : Boolean?,
        val created_at : Date?,
        val display_name : String?,
        val url : String?,
        val photo : String?,
        val has_photo : Boolean?,
        val department : ShortDepartment?,
        val position : String?,
        val position_id : Int?,
        val interests : List<NewsfeedInterest>?
)
