package com.selritec.dataSources

import app.academia.models.WorkModel
import kotlinx.coroutines.flow.Flow

/** The device's copies of papers: downloads them on request and reports each one's state. */
interface DocumentStore {
    /** Queues the attachment's download where needed; the flow gives its state, then each change. */
    fun getDocumentContent(attachId: Long, work: WorkModel, isView: Boolean): Flow<AttachmentDocumentItem>

    /** Removes, some minutes later, the files and rows that nothing keeps any more. */
    fun requestPrune()

    suspend fun deleteAllDocuments()

    suspend fun sync()
}
