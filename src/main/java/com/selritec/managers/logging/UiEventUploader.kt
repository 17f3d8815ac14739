/*
 * Uploads batches of queued UI events through the EventLogger's network executor as the
 * uploadChunk step, and returns the executor's result unchanged.
 */
package com.selritec.managers.logging

import app.debug.Assertions.assertLazy
import app.deeplink.DebugLogger
import com.selritec.dataSources.Success
import com.selritec.managers.implementation.BatchedQueueProcessor
import com.selritec.network.api.MobileUIEvent
import com.selritec.network.dataSources.reportUiEventsCall

class UiEventUploader(val logger4: EventLogger, debugLogger: DebugLogger) :
	BatchedQueueProcessor<MobileUIEvent>(logger4, debugLogger) {

	override suspend fun uploadChunk(chunk: List<MobileUIEvent>) = uploadUiEvents(chunk)

	suspend fun uploadUiEvents(uiEvents: List<MobileUIEvent>) =
		logger4.loggingDataSource.executor.execute { api -> api.reportUiEventsCall(uiEvents) }
			.also {
				// Only a Success with a false success flag trips the assertion; a failed call is
				// returned without the check.
				if (it is Success) assertLazy(it.value.success, MissingFieldsMessage(it, 2))
			}
}
