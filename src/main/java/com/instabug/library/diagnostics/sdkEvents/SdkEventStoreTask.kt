/*
 * Adds one event count to the SDK event database on the calling thread, holding a lock during the
 * write.
 */
package com.instabug.library.diagnostics.sdkEvents

import app.event.EventCount
import sdkevents.SdkEventStorage

class SdkEventStoreTask(
    private val owner: SdkEventLogger,
    private val event: EventCount
) : () -> Unit {

    fun store() {
        // the store is resolved before the locked write
        SdkEventStorage.getStore()
        // String literals are interned, so every block that locks on this same literal is
        // serialized with this write.
        synchronized("sdk_events_lock") {
            SdkEventStorage.getDatabase().add(event)
        }
    }

    override fun invoke() {
        store()
    }
}
