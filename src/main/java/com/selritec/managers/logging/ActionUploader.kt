package com.selritec.managers.logging

import app.debug.Assertions.assertLazy
import app.deeplink.DebugLogger
import com.selritec.dataSources.Success
import com.selritec.managers.implementation.BatchedQueueProcessor
import com.selritec.network.api.MobileAction
import com.selritec.network.dataSources.reportActionsCall

class ActionUploader(val logger2: EventLogger, debugLogger: DebugLogger) :
	BatchedQueueProcessor<MobileAction>(logger2, debugLogger) {

	/**
	 * Each chunk the base queue hands over goes up as a single report call.
	 */
	override suspend fun uploadChunk(chunk: List<MobileAction>) = uploadActions(chunk)

	suspend fun uploadActions(actions: List<MobileAction>) =
		logger2.loggingDataSource.executor.execute { api -> api.reportActionsCall(actions) }.also {
			// Failed calls skip the check; only a Success whose success flag is false triggers the
			// assertion, whose message names the missing fields.
			if (it is Success) assertLazy(it.value.success, MissingFieldsMessage(it, 0))
		}
}
