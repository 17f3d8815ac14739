package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import okhttp3.ResponseBody

/**
 * Takes no arguments; invoking it with an AcademiaApi returns the ResponseBody from
 * setTermsAcceptance.
 */
class SetTermsAcceptanceCall : suspend (AcademiaApi) -> ResponseBody {
    override suspend operator fun invoke(api: AcademiaApi): ResponseBody = api.setTermsAcceptance()
}
