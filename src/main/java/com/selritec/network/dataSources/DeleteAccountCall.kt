package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import okhttp3.ResponseBody

class DeleteAccountCall() {
    /**
     * Holds no state; the caller must close the returned ResponseBody.
     */
    suspend operator fun invoke(api: AcademiaApi): ResponseBody = api.deleteAccount()
}
