/*
 * Holds a brief university record whose id, name and url may each be null.
 */
package com.selritec.network.api

import app.deeplink.JsonHolder

data class ShortUniversity(
        val id : Int?,
        val name : String?,
        val url : String?
) : JsonHolder
