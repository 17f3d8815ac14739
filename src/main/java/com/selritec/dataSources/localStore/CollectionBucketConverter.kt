/*
 * Room type converters that store DbBulkDownloadBucket as an Int and DbBulkDownloadBucketList as a
 * JSON string, with reads going back through the matching decoder.
 */
package com.selritec.dataSources.localStore

import androidx.room.TypeConverter
import com.soldebex.pdf.controls.t2_2
import com.squareup.moshi.adapter
import app.deeplink.JsonHolder
import kotlin.reflect.typeOf
import util.StringUtils

/**
 * class designed to serialise and deserialise DbBulkDownloadBucket enum types
 */
class CollectionBucketConverter {
    @TypeConverter
    fun toCollectionBucket(value: Int): DbBulkDownloadBucket {
        return DbBulkDownloadBucket.valueOf(value)
    }

    @TypeConverter
    fun toInt(value: DbBulkDownloadBucket): Int {
        // The stored value is the enum ordinal, so reordering constants changes what already saved
        // rows mean.
        return value.ordinal
    }

    @OptIn(ExperimentalStdlibApi::class)
    @TypeConverter fun toList(value: String): DbBulkDownloadBucketList? {
        return try {
            // Malformed JSON yields null instead of throwing, so a bad column reads as a null
            // list.
            JsonHolder.moshi.adapter<DbBulkDownloadBucketList>(typeOf<DbBulkDownloadBucketList>()).fromJson(value)
        } catch (e: Exception) {
            t2_2.f("JSON parse error type:${DbBulkDownloadBucketList::class} ${StringUtils.truncate(1000, value)}", e)
            null
        }
    }

    @TypeConverter
    fun toString(value: DbBulkDownloadBucketList): String {
        return value.toJson()
    }
}
