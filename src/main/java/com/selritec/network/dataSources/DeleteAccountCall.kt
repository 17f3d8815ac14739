package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import okhttp3.ResponseBody

/**
 * As a suspend function type, an instance fits wherever an AcademiaApi-to-ResponseBody call is
 * expected.
 */
class DeleteAccountCall() : suspend (AcademiaApi) -> ResponseBody {
    override suspend operator fun invoke(api: AcademiaApi): ResponseBody = api.deleteAccount()
}
