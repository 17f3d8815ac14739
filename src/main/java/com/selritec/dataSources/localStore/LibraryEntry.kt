/*
 * Defines the Room row for the library_entry table, one row per workId, holding the sync state,
 * bookmark id, creation date and message. SyncState converts to and from integer codes. The
 * secondary constructor builds a row from a LibraryEntryWork, leaving both deprecated fields null.
 */
package com.selritec.dataSources.localStore

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = LibraryEntry.TABLE_NAME)
data class LibraryEntry(
    @PrimaryKey
    val workId: Long,
    val bookmark_deprecated: DBBookmark?,
    val work_deprecated: DBWork?,
    val createdAt: Date?,
    val syncState: SyncState,
    val bookmarkId: Long?,
    val message: String?,
) {
    enum class SyncState(val code: Int) {
        CREATED(1),
        SYNCED(2),
        DELETED(3);

        companion object {
            private val map = SyncState.values().associateBy(SyncState::code)

            /**
             * Looks up an integer code, so 3 gives DELETED, and any code other than 1 to 3 throws
             * IllegalArgumentException; the String valueOf stays available.
             */
            fun valueOf(value: Int): SyncState =
                map[value] ?: throw IllegalArgumentException("Invalid SyncState $value")
        }
    }

    // Convert LibraryEntryWork to LibraryEntry
    constructor(libraryEntryWork: LibraryEntryWork) : this(
        workId = libraryEntryWork.workId,
        bookmark_deprecated = null,
        work_deprecated = null,
        createdAt = libraryEntryWork.createdAt,
        syncState = libraryEntryWork.syncState,
        bookmarkId = libraryEntryWork.bookmarkId,
        message = libraryEntryWork.message
    )

    companion object {
        const val TABLE_NAME = "library_entry"
    }
}
