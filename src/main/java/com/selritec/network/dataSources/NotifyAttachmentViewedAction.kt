/*
 * Reports an attachment view, always through the session-backed attachmentApi, with no fallback to
 * the no-auth API.
 */
package com.selritec.network.dataSources

import okhttp3.ResponseBody
import retrofit2.Response

class NotifyAttachmentViewedAction(private val dataSource: AttachmentDataSource, private val attachmentId: Long) {
    suspend operator fun invoke(): Response<ResponseBody> {
        return dataSource.attachmentApi.notifyView(attachmentId)
    }
}
