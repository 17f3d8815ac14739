package com.selritec.dataSources.implementation

import com.selritec.dataSources.localStore.LibraryEntry
import com.selritec.dataSources.localStore.LibraryEntryWork
import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.WorkSaveInfo
import app.academia.models.WorkModel
import java.util.Date

/**
 * Saves the given work as a [LibraryEntryWork] in the local database, records the save event and
 * passes the entry on to [syncBookmarkCreate].
 */
suspend fun LibraryEntryStore.saveWorkToDisk(work: WorkModel) {
    // A new entry starts with no bookmark id and CREATED state; the positional null fills the
    // parameter after syncState.
    val libraryEntryWork = LibraryEntryWork(
        workId = work.workId,
        work = work.toDbWork(),
        bookmarkId = null,
        syncState = LibraryEntry.SyncState.CREATED,
        null,
        createdAt = Date()
    )
    // Inserted first, so the entry exists locally whatever syncBookmarkCreate does later.
    libraryEntryWorkDao.insert(libraryEntryWork)
    // Recorded before the sync, so the event is logged whatever the sync outcome.
    analyticsLogger.recordActionEvent(
        TrackingActionType.WORK_SAVE_TO_DISK,
        TrackingActionTargetType.APP_EVENT,
        TrackingNavPage.OTHER,
        WorkSaveInfo(work.workId).toJsonObject(),
    )
    syncBookmarkCreate(libraryEntryWork)
}
