/*
 * Converts LibraryEntry.SyncState to its Int code and back through SyncState.valueOf.
 */
package com.selritec.dataSources.localStore

import com.selritec.dataSources.localStore.LibraryEntry.SyncState

class SyncStateConverter {
    fun toInt(value: SyncState): Int {
        return value.code
    }

    fun toSyncState(value: Int): SyncState {
        return SyncState.valueOf(value)
    }
}
