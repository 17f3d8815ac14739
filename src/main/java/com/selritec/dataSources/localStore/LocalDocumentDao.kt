/*
 * Declares reads and writes of local document records keyed by attachId, with reads offered either
 * as an observable Flow or LiveData or as a one-shot suspend call.
 */
package com.selritec.dataSources.localStore

import androidx.lifecycle.LiveData
import com.selritec.dataSources.localStore.LocalDocument.Error
import com.selritec.dataSources.localStore.LocalDocument.Status
import com.selritec.dataSources.localStore.LocalDocument.StorageType
import kotlinx.coroutines.flow.Flow
import java.util.Date

public interface LocalDocumentDao {
    public fun getFlow(attachId: Long): Flow<LocalDocument?>

    public fun getLiveData(attachId: Long): LiveData<LocalDocument?>

    public suspend fun get(attachId: Long): LocalDocument?

    public suspend fun getAll(): List<LocalDocument>

    public suspend fun getByStorageType(storageType: StorageType): List<LocalDocument>

    public suspend fun insert(document: LocalDocument)

    public suspend fun updateStorageType(
        attachId: Long,
        path: String?,
        storageType: StorageType,
    )

    /**
     * Sets the file details once a download's target is known; totalSize is non-null here although
     * the entity field is nullable.
     */
    public suspend fun updateFile(
        attachId: Long,
        date: Date,
        path: String?,
        extension: String?,
        contentType: String?,
        totalSize: Long,
        status: Status,
    )

    public suspend fun updateStatus(
        attachId: Long,
        size: Long,
        totalSize: Long,
        status: Status,
        error: Error?,
    )

    /**
     * Declared without suspend, unlike the other writes, so a call blocks the calling thread until
     * it returns.
     */
    public fun updateSize(
        attachId: Long,
        size: Long,
    )

    public suspend fun delete(attachId: Long): Int

    public suspend fun deleteDocsForWork(workId: Long): Int

    public suspend fun deleteAll()
}
