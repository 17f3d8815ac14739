/*
 * Lets Room keep a DBWork in one text column by turning it into JSON and back through the Moshi
 * instance on JsonHolder. Reading is lenient: a null column or an unparsable payload yields null
 * instead of throwing.
 */
package com.selritec.dataSources.localStore

import androidx.room.TypeConverter
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder

class DBWorkConverter {

    @OptIn(ExperimentalStdlibApi::class)
    @TypeConverter
    fun toLibraryEntryModel(value: String?): DBWork? {
        var work: DBWork? = null
        if (value != null) {
            try {
                work = JsonHolder.moshi.adapter<DBWork>().fromJson(value)
            } catch (e: Exception) {
                // Logs the type and at most the first 1000 characters of the payload
                t2_2.f("JSON parse error type:${DBWork::class} ${value.take(1000)}", e)
            }
        }
        return work
    }

    /**
     * A null work is stored as a null column.
     */
    @TypeConverter
    fun toString(value: DBWork?): String? = value?.toJson()

}
