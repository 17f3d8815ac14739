/*
 * A Room row for one collection tied to a source work, holding its creation time and an optional
 * bucket list. Only the bucket list is mutable after construction.
 */
package com.selritec.dataSources.localStore

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = DocumentCollection.TABLE_NAME)
data class DocumentCollection(
    /** System-generated integer ID */
    @PrimaryKey(autoGenerate = true)
    val id: Long,

    @ColumnInfo(name = "sourceWorkId")
    val sourceWorkId: Long,

    @ColumnInfo(name = "createdAt")
    val createdAt: Date,

    @ColumnInfo(name = "bulkDownloadBuckets")
    var bulkDownloadBuckets: DbBulkDownloadBucketList?,
) {

    companion object {
        const val TABLE_NAME = "collection"
    }
}
