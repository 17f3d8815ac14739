/*
 * Serves attachment files by id. Each call wraps a one-shot action in the shared executor. The
 * action uses the session-backed attachmentApi when the session interceptor reports a session, and
 * noAuthApi otherwise.
 */
package com.selritec.network.dataSources

import com.selritec.network.NetworkConfig
import com.selritec.network.NetworkManager2
import com.selritec.network.NetworkModule
import com.selritec.network.api.AcademiaAttachmentApi
import com.selritec.network.api.AcademiaNoAuthApi
import com.selritec.network.executors.ApiCallExecutor

class AttachmentDataSource (
    noAuthApi: AcademiaNoAuthApi,
    networkSessionController: NetworkManager2,
) {

    val executor = ApiCallExecutor()
    val noAuthApi = noAuthApi
    val sessionController = networkSessionController
    /**
     * Built once per instance. Its HTTP client carries the session controller's interceptor, so
     * every request made through this API passes through it.
     */
    val attachmentApi = NetworkModule.createRetrofit(
        NetworkModule.createHttpClient(null, sessionController.interceptor)
    ).create(AcademiaAttachmentApi::class.java)

    // The attachment's file, fetched to keep or only to view: Success2 with the reply, or Failure2.
    suspend fun attachmentDataSourceFetch(attachId: Long) = executor.execute(DownloadAttachmentAction(this, attachId)::invoke)

    /**
     * Same path as the fetch above, but through ViewAttachmentAction, which calls viewAttachment.
     */
    suspend fun attachmentDataSourceView(attachId: Long) = executor.execute(ViewAttachmentAction(this, attachId)::invoke)
}
