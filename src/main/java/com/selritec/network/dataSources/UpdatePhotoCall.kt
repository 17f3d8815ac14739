/*
 * Wraps a photo upload of one multipart image part as a suspend function of the API, returning the
 * raw response body.
 */
package com.selritec.network.dataSources

import com.selritec.network.api.AcademiaApi
import okhttp3.MultipartBody
import okhttp3.ResponseBody

internal class UpdatePhotoCall(
    private val image: MultipartBody.Part
) : suspend (AcademiaApi) -> ResponseBody {

    override suspend operator fun invoke(api: AcademiaApi): ResponseBody {
        return api.updatePhoto(image)
    }
}
