/*
 * Downloads one attachment, choosing between the session-backed API and the no-auth API at call
 * time. The no-auth API must therefore also implement AcademiaAttachmentApi.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaAttachmentApi
import okhttp3.ResponseBody
import retrofit2.Response

class DownloadAttachmentAction(private val dataSource: AttachmentDataSource, private val attachId: Long) {
    suspend operator fun invoke(): Response<ResponseBody> {
        val api: AcademiaAttachmentApi = if (dataSource.sessionController.interceptor.hasSession()) {
            dataSource.attachmentApi
        } else {
            dataSource.noAuthApi
        }
        return api.downloadAttachment(attachId, "no-cache")
    }
}
