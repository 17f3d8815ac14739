/*
 * Wraps one event count and the resolved event store in a DispatchRunnable and hands it to the
 * executor from MigrationStepV14 to run.
 */
package com.instabug.library.diagnostics.sdkEvents

import app.dispatch5.DispatchRunnable
import app.event.EventCount
import toolbar.MigrationStepV14
import sdkevents.SdkEventStorage

class SdkEventPostTask(
    private val owner: SdkEventLogger,
    private val event: EventCount
) : () -> Unit {

    fun dispatch() {
        val store = SdkEventStorage.getStore()
        MigrationStepV14.getExecutor().execute(DispatchRunnable(20, store, event))
    }

    override fun invoke() {
        dispatch()
    }
}
