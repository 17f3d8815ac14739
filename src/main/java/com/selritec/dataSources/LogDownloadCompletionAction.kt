/*
 * Records a work-download-completion tracking event that carries the work id and the downloaded
 * file's size as JSON.
 */
package com.selritec.dataSources

import com.selritec.network.api.TrackingActionTargetType
import com.selritec.network.api.TrackingActionType
import com.selritec.network.api.TrackingNavPage
import com.selritec.network.api.WorkSaveInfo
import java.io.File

suspend fun logDownloadCompletionAction(
	repository: DownloadService,
	request: DownloadRequest,
	file: File
) {
	repository.eventRecorder.recordActionEvent(
		actionType = TrackingActionType.WORK_DOWNLOAD_COMPLETION,
		actionTargetType = TrackingActionTargetType.APP_EVENT,
		navPage = TrackingNavPage.OTHER,
		object1 = WorkSaveInfo(request.workId, file.length()).toJsonObject()
	)
}
