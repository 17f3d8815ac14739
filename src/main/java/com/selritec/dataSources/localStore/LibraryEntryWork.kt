package com.selritec.dataSources.localStore

import androidx.room.Embedded
import java.util.Date

/**
 * LibraryEntryWork is a data class that represents a LibraryEntry with its associated Work.
 */
data class LibraryEntryWork(
    val workId: Long,
    @Embedded
    val work: DBWork?,
    val bookmarkId: Long?,
    val syncState: LibraryEntry.SyncState,
    val message: String?,
    val createdAt: Date?
)
