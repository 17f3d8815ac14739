package com.selritec.dataSources.implementation

/**
 * Deletes the library entry of the given work from the local database.
 */
suspend fun LibraryEntryStore.deleteLibraryEntry(workId: Long) {
    // Removes the row outright, unlike markWorkDeleted, which keeps it flagged DELETED.
    libraryEntryWorkDao.deleteLibraryEntry(workId)
}
