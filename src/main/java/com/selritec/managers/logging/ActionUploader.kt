package com.selritec.managers.logging

import app.debug.assertLazy
import app.deeplink.DebugLogger
import com.selritec.dataSources.Success
import com.selritec.managers.implementation.BatchedQueueProcessor
import com.selritec.network.api.MobileAction
import com.selritec.network.dataSources.ReportActionsCall

class ActionUploader(val logger2: EventLogger, debugLogger: DebugLogger) :
	BatchedQueueProcessor<MobileAction>(logger2, debugLogger) {

	/**
	 * Each chunk the base queue hands over goes up as a single report call.
	 */
	override suspend fun uploadChunk(chunk: List<MobileAction>) = uploadActions(chunk)

	suspend fun uploadActions(actions: List<MobileAction>) =
		logger2.loggingDataSource.executor.execute(ReportActionsCall(actions, null)).also {
			// Failed calls skip the check; only a Success whose success flag is false triggers the
			// assertion with the full response.
			if (it is Success) assertLazy(it.value.success) { "MissingFieldsMessage($it): ${it.value}" }
		}
}
