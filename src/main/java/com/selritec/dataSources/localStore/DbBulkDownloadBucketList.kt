/*
 * Wraps the bucket list in one Moshi-serializable object so it fits a single column.
 */
package com.selritec.dataSources.localStore

import com.squareup.moshi.JsonClass
import app.deeplink.JsonHolder

@JsonClass(generateAdapter = true)
data class DbBulkDownloadBucketList(val buckets: List<DbBulkDownloadBucket>) : JsonHolder
