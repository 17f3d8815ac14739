package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import okhttp3.ResponseBody

class SetTermsAcceptanceCall {
    /**
     * Returns the raw OkHttp ResponseBody, which the caller must close.
     */
    suspend operator fun invoke(api: AcademiaApi): ResponseBody = api.setTermsAcceptance()
}
