package com.selritec.dataSources.implementation

/**
 * Deletes the local store entry for [attachId].
 */
internal suspend fun DocumentStore.deleteAttachment(attachId: Long) {
    // There is no lookup first, so a missing entry goes straight to delete.
    localDocuments.delete(attachId)
}
