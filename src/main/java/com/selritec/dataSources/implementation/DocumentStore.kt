/*
 * Tracks downloaded attachment documents through their local database entries and the files under
 * a "Docs" folder in the app cache or files directory. A content request launches a check that
 * either starts DownloadService with a GetDocument intent or keeps the current copy, while the
 * caller observes a flow that turns each database emission into a download state. Whether a copy
 * must be app-local or may stay in the cache depends on whether the work is a library entry or a
 * collection member. A delayed, one-time prune reconciles both folders with the database and
 * removes app-local documents that no longer belong to the library or any collection.
 */
package com.selritec.dataSources.implementation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.u_2
import com.selritec.dataSources.AttachmentDocumentItem
import com.selritec.dataSources.DocumentStateCompanion
import com.selritec.dataSources.DownloadService
import com.selritec.dataSources.DownloadType
import com.selritec.dataSources.FailedDownloadState
import com.selritec.dataSources.FinishedDownloadState
import com.selritec.dataSources.InProgressDownloadState
import com.selritec.dataSources.QueuedState
import com.selritec.dataSources.localStore.CollectionMemberWorkDao
import com.selritec.dataSources.localStore.LibraryDatabase
import com.selritec.dataSources.localStore.LibraryEntry
import com.selritec.dataSources.localStore.LibraryEntryWorkDao
import com.selritec.dataSources.localStore.LocalDocument
import com.selritec.dataSources.localStore.LocalDocumentDao
import com.selritec.lib.DebugLogger.LogTag
import com.selritec.network.dataSources.AttachmentDataSource
import com.selritec.network.dataSources.NotifyAttachmentViewedAction
import com.soldebex.pdf.controls.t2_2
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.deeplink.DebugLogger
import app.deeplink.TaggedLogger
import app.academia.models.WorkModel

/** The name that the store's extension functions (bulkDownloadSync) give it. */
internal typealias DocumentStoreImpl = DocumentStore

/**
 * Implements the shared document store interface and is its own coroutine scope, so every launch
 * here runs in the scope held by scopeContext.
 */
internal class DocumentStore(
    private val context: Context,
    private val networkSource: AttachmentDataSource,
    debugLogger: DebugLogger
) : com.selritec.dataSources.DocumentStore, CoroutineScope {
    /**
     * All three DAOs come from the same database instance, fetched in init.
     */
    internal val localDocuments: LocalDocumentDao
    private val libraryEntryWorks: LibraryEntryWorkDao
    private val collectionMembers: CollectionMemberWorkDao
    private val logger: TaggedLogger = debugLogger.createLogger(LogTag.DOCUMENT_STORE)
    /**
     * Set by the first requestPrune call; while it is non-null, further prune requests are
     * ignored.
     */
    private var pruneJob: Job? = null
    /**
     * MainScope pairs a SupervisorJob with the main dispatcher, so coroutines start on the main
     * thread and one failing launch does not cancel the others.
     */
    private val scopeContext = MainScope()

    init {
        val db = LibraryDatabase.getDatabase(context)
        localDocuments = db.localDocumentDao()
        libraryEntryWorks = db.libraryEntryWorkDao()
        collectionMembers = db.collectionMemberWorkDao()
    }

    /**
     * Queues a download of the document unless its current local state (finished, in progress
     * or queued) already meets the requested storage type. Viewing a finished document is
     * reported to the network source.
     */
    private suspend fun requestDocument(attachId: Long, work: WorkModel, isView: Boolean) {
        logger.log("getDocumentContent launch")
        // The current state is derived from the stored entry with the same mapping the observer
        // flow uses, so both agree on what "complete" means.
        val doc = localDocuments.get(attachId)
        val status = documentState(attachId, doc)
        val reqStorage = determineStorageType(work, isView)
        val reqType = if (isView) DownloadType.VIEW else DownloadType.LIBRARY
        logger.log("current status:$status storage:$reqStorage type:$reqType"
        )
        // finished or in progress -> requestDocument can decide to abandon the work and requeue
        // download failed -> re-queue
        // never started, not downloading -> queue download
        val complete = status is FinishedDownloadState ||
                status is InProgressDownloadState ||
                status is QueuedState
                
        // Any other state (failed, an unknown status, or no entry) falls through to a fresh
        // download request.
        if (complete) {
            // Finished downloaded docs do still need to record view
            if (status is FinishedDownloadState) {
                // The viewed notification is only sent with an active session and runs on the
                // network source's executor, not in this coroutine.
                if (networkSource.sessionController.interceptor.hasSession()) {
                    networkSource.executor.execute(
                        NotifyAttachmentViewedAction(networkSource, attachId)::invoke
                    )
                }
            }
            val current = status.storageType
            // APP_LOCAL satisfies either request. A CACHE copy only satisfies a CACHE request; for
            // example, a cached document viewed after its work joins the library requests
            // APP_LOCAL, fails the check and is downloaded again.
            val meetsRequirement = when (current) {
                null -> false
                LocalDocument.StorageType.APP_LOCAL -> true
                else -> reqStorage == LocalDocument.StorageType.CACHE
            }
            logger.log("meetsStorageRequirement current:$current request:$reqStorage result:$meetsRequirement"
            )
            if (!meetsRequirement) {
                // Carries the same extras as the not-yet-downloaded branch below, so the service
                // receives identical requests either way.
                val intent = Intent(context, DownloadService::class.java).apply {
                    putExtra("command", "GetDocument")
                    putExtra("attachId", attachId)
                    putExtra("workModel", work)
                    putExtra("storageType", reqStorage.code)
                    putExtra("downloadType", reqType.code)
                }
                context.startService(intent)
            }
        } else {
            val intent = Intent(context, DownloadService::class.java).apply {
                putExtra("command", "GetDocument")
                putExtra("attachId", attachId)
                putExtra("workModel", work)
                putExtra("storageType", reqStorage.code)
                putExtra("downloadType", reqType.code)
            }
            context.startService(intent)
        }
    }

    /**
     * Deletes app-local documents whose work is neither in the library nor in a collection.
     */
    private suspend fun pruneOrphanedFiles() {
        logger.log("pruneOrphanedFiles")
        // Only entries in the CREATED or SYNCED state keep a document; entries in any other sync
        // state are treated as absent.
        val libraryEntryWorks =
            libraryEntryWorks.getAllLibraryEntryWorks()
                .filter { libraryEntry ->
                    libraryEntry.syncState == LibraryEntry.SyncState.CREATED ||
                            libraryEntry.syncState == LibraryEntry.SyncState.SYNCED
                }.map { it.workId }.toHashSet()
        val collectionMemberWorks =
            collectionMembers.getAllCollectionMembers().orEmpty().map { it.workId }.toHashSet()
        val appLocalDocStorage = localDocuments.getAll()
        for (doc in appLocalDocStorage) {
            logger.log("checking doc ${doc.workId} ${doc.path}")
            logger.log("inLibrary ${libraryEntryWorks.contains(doc.workId)} inCollection ${collectionMemberWorks.contains(doc.workId)}"
            )
            // Cache documents are never removed here; only APP_LOCAL copies of works found in
            // neither set are deleted, file first and then entry.
            if (doc.storageType == LocalDocument.StorageType.APP_LOCAL &&
                !libraryEntryWorks.contains(doc.workId) &&
                !collectionMemberWorks.contains(doc.workId)
            ) {
                logger.log("deleting local")
                deleteLocalDocument(doc)
            }
        }
    }

    /**
     * Reconciles the db entries of a storage type with the files in its directory.
     */
    internal suspend fun syncStorage(storageType: LocalDocument.StorageType) {
        // Must resolve to the same folders that deleteAllDocuments removes.
        val directory = when (storageType) {
            LocalDocument.StorageType.CACHE -> File(context.cacheDir, "Docs")
            LocalDocument.StorageType.APP_LOCAL -> File(context.filesDir, "Docs")
        }
        if (!directory.exists()) {
            directory.mkdir()
        }
        t2_2.n("syncStorageType $storageType, $directory")
        val appLocalDocs = ArrayList<LocalDocument>()
        // Keyed by the stored path. Pass three matches these keys against File.absolutePath, so a
        // path stored in any other form counts as having no entry.
        val localFilesToDbEntries = HashMap<String, LocalDocument>()
        for (doc in localDocuments.getByStorageType(storageType)) {
            appLocalDocs.add(doc)
            // docs with no filename are deleted as we iterate
            doc.path?.let {
                localFilesToDbEntries.put(it, doc)
            }
            logger.log("  db entry ${doc.path}")
        }
        // Translate file list into HashMap for quick lookup
        val localFiles = HashMap<String, File>()
        // listFiles returns null when the folder cannot be listed; the map then stays empty and
        // every finished entry of this type loses its database row.
        directory.listFiles()?.let {
            for (file in it) {
                logger.log("  local file ${file.absolutePath}")
                localFiles[file.absolutePath] = file
            }
        }
        // Look for Documents which aren't valid and remove them
        for (doc in appLocalDocs) {
            // A download that is not FINISHED at sync time is treated as abandoned, and its
            // partial file is removed together with the entry.
            if (doc.status != LocalDocument.Status.FINISHED) {
                // unfinished, failed, or queued, delete it
                t2_2.n("work left in progress: $doc, deleting")
                deleteLocalDocument(doc)
            } else {
                // if its path isn't in the list of local files, then delete the db entry.
                if (doc.path == null || !localFiles.containsKey(doc.path)) {
                    t2_2.n("work without file: $doc, deleting")
                    // Only the entry is removed here because no file exists for it.
                    localDocuments.delete(doc.attachId)
                }
            }
        }
        // Look for files which don't have DB entries and delete those too
        for (entry in localFiles) {
            // file entry not found in db, delete it
            logger.log("check local file ${entry.key}")
            // Paths of entries deleted in the pass above are still map keys, so their files are
            // not touched a second time.
            if (!localFilesToDbEntries.containsKey(entry.key)) {
                t2_2.n("file without db entry: ${entry.key}, deleting")
                withContext(Dispatchers.IO) {
                    entry.value.delete()
                }
            }
        }
    }

    /**
     * The checks run in order and stop at the first match: a library download, a library entry,
     * then a non-empty collection membership all give APP_LOCAL; a plain view gives CACHE.
     */
    suspend fun determineStorageType(work: WorkModel, isView: Boolean): LocalDocument.StorageType {
        if (!isView) {
            logger.log("is a download request")
            return LocalDocument.StorageType.APP_LOCAL
        }
        val libraryEntry = libraryEntryWorks.getLibraryEntryWorkById(work.workId)
        if (libraryEntry != null) {
            logger.log("work is in library")
            return LocalDocument.StorageType.APP_LOCAL
        }
        val collectionMembers = collectionMembers.getCollectionMembersByWorkId(work.workId)
        // A null member list and an empty one both count as not in a collection.
        if (collectionMembers?.isNotEmpty() == true) {
            logger.log("work is in a collection")
            return LocalDocument.StorageType.APP_LOCAL
        }

        return LocalDocument.StorageType.CACHE
    }

    override suspend fun deleteAllDocuments() {
        // Database entries are cleared before the folders, so observers see the entries disappear
        // before the files go.
        localDocuments.deleteAll()
        withContext(Dispatchers.IO) {
            // remove the document files of both storage types
            File(context.cacheDir, "Docs").deleteRecursively()
            File(context.filesDir, "Docs").deleteRecursively()
        }
    }

    override suspend fun sync() {
        clearStorage()
    }

    suspend fun deleteLocalDocument(doc: LocalDocument) {
        t2_2.n("deleteLocalDocument $doc")
        // The file is removed on the IO dispatcher, and the entry is deleted only after that
        // removal returns.
        withContext(Dispatchers.IO) {
            // delete the file first, then the db entry
            doc.path?.let { File(it).delete() }
        }
        localDocuments.delete(doc.attachId)
    }

    override fun getDocumentContent(
        attachId: Long,
        work: WorkModel,
        isView: Boolean
    ): Flow<AttachmentDocumentItem> {
        logger.log("getDocumentContent $work $isView")
        // The request runs in this store's scope, separately from collection of the returned flow,
        // so observers may first see the state from before the request.
        launch {
            requestDocument(attachId, work, isView)
        }
        val flow = localDocuments.getFlow(attachId)
        // Each emission of the entry, including null once it is deleted, is mapped to a fresh
        // state.
        return flow.map { documentState(attachId, it) }
    }

    /**
     * Constructs a state update for observation from a local Document entry.
     */
    fun documentState(attachId: Long, doc: LocalDocument?): AttachmentDocumentItem {
        logger.log("getState $attachId $doc")
        // DocumentStateCompanion is what a missing entry, a null status, or a finished entry
        // without its file produce.
        var s: AttachmentDocumentItem = DocumentStateCompanion
        val status = doc?.status
        if (doc != null && status != null) {
            when (status) {
                LocalDocument.Status.REQUESTED -> {
                    s = QueuedState(doc.storageType)
                }

                LocalDocument.Status.IN_PROGRESS -> {
                    s = InProgressDownloadState(
                        doc.storageType,
                        doc.size,
                        doc.totalSize ?: 0
                    )
                }

                LocalDocument.Status.FAILED -> {
                    val error = doc.error ?: LocalDocument.Error.OTHER
                    s = FailedDownloadState(error)
                }

                LocalDocument.Status.FINISHED -> {
                    val path = doc.path
                    val file = path?.let { File(it) }
                    // A FINISHED entry whose file is gone is deleted in the background, and this
                    // call still returns the default state; the resulting null emission from the
                    // flow then maps to the same default.
                    if (path == null || file == null || !file.exists()) {
                        val msg = "Finished doc with missing file $doc"
                        u_2.w(msg, msg)
                        launch(Dispatchers.IO) {
                            localDocuments.delete(attachId)
                        }
                    } else {
                        s = FinishedDownloadState(
                            doc.storageType, path, doc.contentType, doc.size
                        )
                    }
                }
            }
        }
        return s
    }

    /**
     * Requests a prune operation.
     * The prune runs once after a delay, syncing both storage types and deleting orphaned documents.
     */
    override fun requestPrune() {
        logger.log("requestPrune")
        if (pruneJob == null) {
            // The job waits five minutes, then syncs CACHE, then APP_LOCAL, then prunes orphans.
            // Syncing first ensures the prune only sees finished entries that have files.
            pruneJob = launch {
                delay(PRUNE_TIMEOUT_MS)
                syncStorage(LocalDocument.StorageType.CACHE)
                syncStorage(LocalDocument.StorageType.APP_LOCAL)
                pruneOrphanedFiles()
            }
        }
    }

    companion object {
        const val INITIAL_CODE: Int = 0
        @JvmField
        val PRUNE_TIMEOUT_MS: Long = TimeUnit.MINUTES.toMillis(5L)
    }

    /**
     * Delegating to the MainScope instance means all launches here share one job and the main
     * dispatcher unless a launch names another dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = scopeContext.coroutineContext
}
