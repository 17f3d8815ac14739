package com.selritec.dataSources.implementation

import com.selritec.dataSources.Success
import com.selritec.dataSources.Failure
import android.content.Context
import android.database.sqlite.SQLiteConstraintException
import androidx.fragment.app.u_2
import androidx.lifecycle.map
import com.selritec.dataSources.DataResult
import com.selritec.dataSources.DocumentStore
import com.selritec.dataSources.WorkDataSource
import com.selritec.dataSources.localStore.CollectionMemberWork
import com.selritec.dataSources.localStore.CollectionMemberWorkDao
import com.selritec.dataSources.localStore.DbBulkDownloadBucketList
import com.selritec.dataSources.localStore.DocumentCollection
import com.selritec.dataSources.localStore.DocumentCollectionDao
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.models.BulkDownloadBucket
import com.selritec.network.api.BulkDownloadFile
import com.selritec.network.dataSources.BulkDownloadFilesRequest
import com.selritec.network.dataSources.BulkDownloadCountsRequest
import app.academia.models.BulkDownloadCountsModel
import app.academia.models.WorkModel
import kotlinx.coroutines.launch
import com.selritec.network.dataSources.NetworkDataSource
import com.soldebex.pdf.controls.t2_2
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Collections and their member works persisted through LibraryDatabase; coroutines launched from
 * this repository run in a MainScope.
 */
class CollectionRepository(
    context: Context,
    private val workDataSource: WorkRepository,
    val syncListener: DocumentStore,
    internal val networkWorkDataSource: NetworkDataSource
) :
    WorkDataSource, CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    internal val collectionDao: DocumentCollectionDao

    private val collectionMemberWorkDao: CollectionMemberWorkDao

    init {
        val database = LibraryDatabase.getDatabase(context)
        collectionDao = database.collectionDao()
        collectionMemberWorkDao = database.collectionMemberWorkDao()
    }

    /**
     * Newest first: collections are ordered by descending id, so the highest id comes first.
     */
    val allCollections = collectionDao.getAllCollectionsLiveData().map { it.sortedByDescending { it.id } }

    /**
     * Returns false only when the insert hits an SQLiteConstraintException. A failed work lookup
     * inserts nothing but still returns true, so one missing work does not stop the sync.
     */
    private suspend fun addCollectionMember(collectionId: Long, workId: Long, bucket: BulkDownloadBucket): Boolean {
        when (val workResult = workDataSource.observeWork(workId)) {
            is Success -> try {
                collectionMemberWorkDao.insert(
                    CollectionMemberWork(
                        id = 0,
                        collectionId = collectionId,
                        workId = workId,
                        work = workResult.value.toDbWork(),
                        bucket = bucket.dbBucket
                    )
                )
                return true
            } catch (e: SQLiteConstraintException) {
                t2_2.o(4, "error adding collection member", e)
                return false
            }
            else -> {
                val failure = workResult as Failure<*>
                val message = "Error getting collection work $workId ${failure.error}"
                u_2.w(message, message)
            }
        }
        return true // only a constraint exception counts as a failure
    }

    suspend fun syncBulkDownloadList(sourceWorkId: Long, buckets: List<BulkDownloadBucket>) {
        // The collection records only the buckets the caller asked for, while the server request
        // below always adds ITSELF.
        val dbBuckets = buckets.map { it.dbBucket }.toCollection(ArrayList())
        val collection =
            DocumentCollection(id = 0, sourceWorkId = sourceWorkId, createdAt = Date(), bulkDownloadBuckets = DbBulkDownloadBucketList(dbBuckets))
        // Reuses or creates the collection for this source work; the returned id keys every member
        // row below.
        val collectionId = collectionDao.updateOrInsertCollection(collection)
        val bucketValues = buckets.map { it.value }.toCollection(ArrayList())
        if (buckets.contains(BulkDownloadBucket.ITSELF).not()) {
            bucketValues.add(BulkDownloadBucket.ITSELF.value)
        }
        // On failure, or when the response has no file list, existing members are left unchanged.
        when (val result = networkWorkDataSource.executor.execute(BulkDownloadFilesRequest(sourceWorkId, bucketValues))) {
            is Success -> result.value.files?.let { syncCollectionMembers(collectionId, sourceWorkId, it) }
            else -> {
                val failure = result as Failure<*>
                val message = "Error getting bulk download list sourceWork $sourceWorkId ${failure.error}"
                u_2.w(message, message)
            }
        }
    }

    /**
     * Removes every collection and every member row, not just those of one source work.
     */
    override suspend fun clearCollections() {
        collectionDao.deleteAll()
        collectionMemberWorkDao.deleteAll()
    }

    /**
     * After the loop, existingWorkIds holds only members the server no longer lists, and those
     * rows are deleted. Any early return skips that deletion.
     */
    private suspend fun syncCollectionMembers(collectionId: Long, sourceWorkId: Long, files: List<BulkDownloadFile>) {
        // add works that don't already have a member
        val existingWorkIds = collectionMemberWorkDao.getCollectionMembersByCollectionId(collectionId).map { it.workId }.toHashSet()
        // The source work goes in first under ITSELF. If it cannot be inserted, nothing else is
        // synced.
        if (!existingWorkIds.contains(sourceWorkId)) {
            if (addCollectionMember(
                    collectionId,
                    sourceWorkId,
                    BulkDownloadBucket.ITSELF
                ).not()
            ) {
                t2_2.o(6, "Failed to add source work member, aborting", null)
                return
            }
        }
        files.forEach { file ->
            val fileWorkId = file.workd_id?.toLong() ?: return@forEach // skip files without a work id
            if (existingWorkIds.contains(fileWorkId) || fileWorkId == sourceWorkId) {
                // we already have this work/member or it's the source work, no need to add
                existingWorkIds.remove(fileWorkId) // remove from list so that we know not to delete later
                return@forEach
            }
            // Bucket names missing from BulkDownloadBucket.map are stored as UNDEFINED.
            val bucket = BulkDownloadBucket.map[file.bucket] ?: BulkDownloadBucket.UNDEFINED
            // Aborting here leaves members already added in place and deletes none of the stale
            // ones.
            if (addCollectionMember(collectionId, fileWorkId, bucket).not()) {
                t2_2.o(6, "Failed to add collection member, aborting", null)
                return
            }
            existingWorkIds.remove(fileWorkId) // remove from list so that we know not to delete later
        }
        // deal with works that are no longer in the collection
        existingWorkIds.forEach { workId ->
            collectionMemberWorkDao.deleteCollectionMember(collectionId, workId)
        }
    }

    /**
     * Fetches the bucket counts of a source work once; a failed request is logged and gives null.
     */
    suspend fun loadBulkDownloadCounts(sourceWorkId: Long): BulkDownloadCountsModel? =
        when (val result = networkWorkDataSource.executor.execute(BulkDownloadCountsRequest(sourceWorkId))) {
            is Success -> BulkDownloadCountsModel(result.value)
            else -> {
                t2_2.o(6, "Error getting buckets " + (result as Failure<*>).error, null)
                null
            }
        }

    /**
     * A bulk download is pending while its collection row exists but no member has been stored
     * yet: syncBulkDownloadList writes the row first and the members only once the server has
     * listed the files.
     */
    suspend fun isBulkDownloadPending(sourceWorkId: Long): Boolean {
        val collectionId = collectionDao.getCollectionIdForSourceWork(sourceWorkId) ?: return false
        return collectionMemberWorkDao.getCollectionMembersByCollectionId(collectionId).isEmpty()
    }

    /**
     * Creates (or updates) the bulk download of a source work in this repository's scope: the
     * members are synced (bulkDownloadSync), then each member's paper is queued for the device.
     */
    fun createBulkDownload(sourceWorkId: Long, buckets: List<BulkDownloadBucket>) {
        launch {
            bulkDownloadSync(buckets, sourceWorkId)
            val collectionId = collectionDao.getCollectionIdForSourceWork(sourceWorkId) ?: return@launch
            collectionMemberWorkDao.getCollectionMembersByCollectionId(collectionId).distinctBy { it.workId }.forEach { member ->
                val work = member.work?.let { WorkModel(it) } ?: return@forEach
                // An explicit download: app-local storage, served from DownloadService's library queue.
                work.firstAttachmentId()?.let { syncListener.getDocumentContent(it, work, false) }
            }
        }
    }
}
