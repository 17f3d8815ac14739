/*
 * Uploads batches of queued navigations through the EventLogger's network executor. It stamps each
 * navigation with the submission time first, and it asserts when a Success carries a false success
 * flag.
 */
package com.selritec.managers.logging

import app.debug.Assertions.assertLazy
import app.deeplink.DebugLogger
import com.selritec.dataSources.Success
import com.selritec.managers.implementation.BatchedQueueProcessor
import com.selritec.network.api.MobileNavigation
import com.selritec.network.dataSources.reportNavigationCall
import java.util.Date

class NavigationUploader(val logger3: EventLogger, debugLogger: DebugLogger) :
	BatchedQueueProcessor<MobileNavigation>(logger3, debugLogger) {

	override suspend fun uploadChunk(chunk: List<MobileNavigation>) = uploadNavigations(chunk)

	/**
	 * map runs only for its side effect; the same, now restamped navigations list is what gets
	 * sent.
	 */
	suspend fun uploadNavigations(navigations: List<MobileNavigation>) = navigations.map {
		it.submitted_at = Date()
	}.let {
		logger3.loggingDataSource.executor.execute { api -> api.reportNavigationCall(navigations) }
			.also {
				if (it is Success) assertLazy(it.value.success, MissingFieldsMessage(it, 1))
			}
	}
}
