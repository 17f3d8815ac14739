/*
 * Holds a brief department record; every field is nullable, including the nested university
 * summary.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class ShortDepartment(
    val id : Int?,
    val name : String?,
    val url : String?,
    val position : String?,
    val university : ShortUniversity?
) : JsonHolder
