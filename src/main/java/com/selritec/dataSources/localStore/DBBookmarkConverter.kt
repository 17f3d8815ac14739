/*
 * Converts between a stored String and a DBBookmark, and maps null to null in both directions.
 */
package com.selritec.dataSources.localStore

import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder
import util.StringUtils

class DBBookmarkConverter {

    @OptIn(ExperimentalStdlibApi::class)
    fun toLibraryBookmark(value: String?): DBBookmark? {
        if (value == null) return null
        // Any exception from the Moshi adapter yields null. The value, shortened by
        // StringUtils.truncate with limit 1000, and the exception go to t2_2.f.
        return try {
            JsonHolder.moshi.adapter<DBBookmark>().fromJson(value)
        } catch (e: Exception) {
            t2_2.f("JSON parse error type:${DBBookmark::class} ${StringUtils.truncate(1000, value)}", e)
            null
        }
    }

    fun toString(value: DBBookmark?) = value?.toJson()
}
