package com.selritec.dataSources.implementation

/**
 * Looks up the local document for [attachId] and passes it to [deleteLocalDocument] when one is found.
 */
internal suspend fun DocumentStore.reattachDocument(attachId: Long) {
    val localDocument = localDocuments.get(attachId)
    // With no local document there is nothing to delete, so it returns quietly.
    if (localDocument != null)
        deleteLocalDocument(localDocument)
}
