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
     * Built once per data source around the session's auth interceptor, so attachment calls share
     * its sign-in state; no context is supplied.
     */
    val attachmentApi = NetworkModule.createRetrofit(
        NetworkModule.createHttpClient(null, sessionController.interceptor)
    ).create(AcademiaAttachmentApi::class.java)

}
